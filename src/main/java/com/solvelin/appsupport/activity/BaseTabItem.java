package com.solvelin.appsupport.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import com.solvelin.appsupport.adapter.item.ThumbItem;
import com.solvelin.appsupport.helper.AH;

/**
 * Abstraction of a tab. Each such tab displays one item with a certain functionality.
 * @param <TF> the fragment/tab the item belongs to
 */
public class BaseTabItem <TF extends TabbedBaseContentFragment<? extends BaseTabItem<?>, ?, ? extends TabbedContentBaseActivity<?, ?, ?, ?, ?>>>
  extends ThumbItem {

  /**
   * The parent fragment
   */
  public TF frag;
  public TabbedContentBaseActivity<?, ?, ?, ?, ?> activity;
  public Context ct;

  /**
   * View associated with this tab
   */
  protected View view;
  protected ViewGroup parentView; // null until rebuildViews places the view

  public BaseTabItem(TF frag, String title) {
    this.frag = frag;
    this.activity = frag.activity;
    this.ct = frag.activity;
    this.name = title; // our title is a string (no resource)
  }

  public View getView() {
    return view;
  }

    /**
    * Re-Initialize the views from the tab given the context
    * @param parentView this is where the view will be added if the view was initialized for the first time
    */
  public void rebuildViews(ViewGroup parentView) {
    this.rebuildViews(parentView, false);
  }

  /**
   * Re-Initialize the views from the tab given the context
   * @param parentView this is where the view will be added if the view was initialized for the first time
   * @param first where to add the view - first or last
   */
  public void rebuildViews(ViewGroup parentView, boolean first) {
    view = createView();
    if(view == null)
      throw new Error("invalid view=" + view);
    final ViewParent currentParent = view.getParent();
    if(parentView == null  &&  currentParent != null) // fall back to the view's current parent
      parentView = (ViewGroup)currentParent;
    this.parentView = parentView;
    if(parentView != null  &&  parentView != currentParent) { // add me in the parent
      if(currentParent != null)
        ((ViewGroup)currentParent).removeView(view);
      if(first)
        parentView.addView(view, 0);
      else
        parentView.addView(view);
      AH.setWH(view, -1f, -1f); // match parent
    }
    this.setSelected(selected);
  }

  // toggle the visibility of item
  public void setSelected(boolean selected) {
    if(view == null)
      throw new Error("invalid view=" + view);
    this.selected = selected;
    view.setVisibility(selected ? View.VISIBLE : View.GONE);
  }

  public void destroy() {
    if(parentView != null) {
      parentView.removeView(view);
      parentView = null;
    }
    // clean inner values
    ct = null;
    frag = null;
    view = null;
    activity = null;
  }

  /**
   * When extending the BaseItem class we need to decide how to inflate its contents
   * @return View hosting all kind data related to this item
   */
  public View createView() {
    final EditText editText = new EditText(ct);
    editText.setText("Sample content\nfor " + name);
    return editText;
  }

}
