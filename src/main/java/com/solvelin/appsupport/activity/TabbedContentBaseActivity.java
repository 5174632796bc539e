/*
 * Specializes the content activity for a tabbed fragment. It keeps a typed reference to the
 * fragment, appends a TabLayout to the container view, and opens the drawer when no tab is open.
 */
package com.solvelin.appsupport.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.zalvotec.debug.D;

public abstract class TabbedContentBaseActivity<APP extends BaseApplication, T extends BaseTabItem<?>, TF extends TabbedBaseContentFragment<T, ? extends BaseApplication, ? extends TabbedContentBaseActivity<APP, ?, ?, ?, ?>>, DF extends BaseDrawerFragment<?>, AS extends BaseActivityState>
        extends ContentBaseActivity<APP, TF, DF, AS> {


    public TF frag;
    public TabLayout tabLayout;

    @Override
	protected void initFragment() {
        super.initFragment();

        // This field hides the superclass field of the same name, so it is copied right after
        // super.initFragment sets that one; onActivityResult and _canReopenDrawerOnStart read this
        // copy.
        frag = super.frag;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// if no tab is open -> open drawer
		if (frag.tabs.size() == 0 && fragDrawer.canOpenDrawerOnAppStart()) {
			D.w("opening drawer");
            fragDrawer.openDrawer();
		}
	}

	@Override
	protected boolean _canReopenDrawerOnStart() {
		// fragDrawer is null-checked first so that canOpenDrawerOnAppStart is never called on
		// null.
		return fragDrawer != null && frag.tabs != null && fragDrawer.canOpenDrawerOnAppStart() && frag.tabs.size() == 0;
	}

    /**
     * Override this to initialize Tab Layout
     */
    @Override
    protected void initTabLayout() {
        super.initTabLayout();

        // add the tab layout to the container
        ViewGroup container = (ViewGroup) findViewById(com.solvelin.appsupport.R.id.container);
        tabLayout = new TabLayout(this);
        // Appended after the container's existing children, at full width and wrapped height.
        container.addView(tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
