/*
 * Activity base whose content is one fragment of type F, placed in R.id.container with the tag
 * "frag". initContentLayout calls initFragment, which reuses a fragment the FragmentManager
 * already holds under that tag or creates one by reflection from the class's own type arguments.
 * onPostCreate then lets an uninitialised fragment finish setup, drawer selections are forwarded
 * to it, and the ad holder view is looked up inside its view.
 */
package com.solvelin.appsupport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.payment.AdManagerEventsListener;
import com.javax.genericclasses.GenericClasses;

public abstract class ContentBaseActivity<APP extends BaseApplication, F extends BaseContentFragment<?, ?>, DF extends BaseDrawerFragment<?>, AS extends BaseActivityState>
    extends BaseActivity<APP, DF, AS>
    implements AdManagerEventsListener {

  public F frag;

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if(frag != null  &&  ! frag.initialised)
      frag.onInitFinished();
  }

  @Override
  protected LinearLayout getAdHolderView() {
    // Null until the fragment exists and has created its view, so callers must handle a missing ad
    // holder.
    return frag != null  &&  frag.getView() != null ? (LinearLayout)frag.getView().findViewById(R.id.adHolder) : null;
  }

  @Override
  protected void initContentLayout() {
    super.initContentLayout();
    // add fragment to activity (refresh-able)
    initFragment();
  }

  @Override
  public void onDrawerItemSelected(int position) {
    super.onDrawerItemSelected(position);
    if(frag != null)
      frag.onDrawerItemSelected(position);
  }

  @Override
  public boolean isExiting() {
    return false;
  }

  @Override
  protected void onDestroy() {
    frag = null;
    super.onDestroy();
  }

  protected void initFragment() {
    final FragmentManager fm = getSupportFragmentManager();
    // After a configuration change the FragmentManager restores the earlier fragment under this
    // tag, so a second copy is not added.
    frag = (F)fm.findFragmentByTag("frag");
    if(frag == null) {
      frag = getNewFragment();
      if(frag != null) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, frag, "frag");
        ft.commit();
      }
    }
  }

  protected F getNewFragment() {
    try {
      // Index 1 is F in the order APP, F, DF, AS; the resolved class needs an accessible
      // no-argument constructor, and reflection failures are rethrown unchecked.
      return (F)_getBasicActivityGenericType(1).newInstance();
    } catch(InstantiationException | IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  private <T> Class<T> _getBasicActivityGenericType(int index) {
    return (Class<T>)GenericClasses.resolveRawArguments(ContentBaseActivity.class, this)[index];
  }

}
