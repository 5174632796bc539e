/*
 * Static view helpers: long-press tooltips shown as a toast near a view, a version-dependent
 * background setter, and a SearchView wired to a menu item. The tooltip path reads the tip text
 * from XML attributes, sets a long-click listener, and that listener positions and shows the
 * toast. For search, a caller-supplied SearchViewState holds the current query, and a null query
 * means search is closed. initSearchView restores that query, keeps it up to date through expand,
 * close and submit listeners, and reports searches through the onSearch callback.
 */
package com.solvelin.appsupport.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.runnables.Runnable1;
import com.solvelin.appsupport.runnables.Runnable2;
import com.zalvotec.helpers.Str;

public class WH {

    /**
     * Places a short toast 30sp right of the view's left edge, measured inside the visible window
     * frame rather than the whole screen.
     */
    public static void showTip(View v, String tip) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Rect rect = new Rect();
        v.getWindowVisibleDisplayFrame(rect);

        int dX = location[0] - rect.left;
        int dY = location[1] - rect.top;

        // The toast's height is not known before it is shown, so 45sp is reserved as an upper
        // bound when deciding whether it fits above the view.
        int toastHeightWorstCase = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, v.getResources().getDisplayMetrics());
        int horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, v.getResources().getDisplayMetrics());

        Toast t = Toast.makeText(v.getContext(), tip, Toast.LENGTH_SHORT);
        // Example at a 2x scale: 45sp is 90px, so a view at dY=100 gets the toast above at y=10,
        // while a view at dY=50 gets it just below itself at v.getHeight()+50.
        if (dY - toastHeightWorstCase >= 0) {
            t.setGravity(Gravity.TOP | Gravity.START, dX + horizontalMargin, dY - toastHeightWorstCase);
        } else {
            t.setGravity(Gravity.TOP | Gravity.START, dX + horizontalMargin, v.getHeight() + dY);
        }
        t.show();
    }

    public static void applyToolTipListener(final View v, final String tip) {
        v.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                showTip(v, tip);
                // Returning false leaves the long click unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
    }

    /**
     * Does nothing for a null view or a null attribute set, and adds a tooltip only when the
     * WidgetExt_tip attribute holds non-empty text.
     */
    public static void setToolTipListener(View v, AttributeSet attrs) {
        if (v == null || attrs == null)
            return;

        // tip title attribute
        TypedArray a = v.getContext().obtainStyledAttributes(attrs, R.styleable.WidgetExt);
        String tip = a.getString(R.styleable.WidgetExt_tip);
        if (!Str.isEmpty(tip))
            applyToolTipListener(v, tip);
        // The TypedArray must be recycled after reading; the tip string was already copied out
        // above.
        a.recycle();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void setBackground(View v, Drawable d) {
        // setBackground exists only from API 16 (Jelly Bean); older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            v.setBackground(d);
        else
            v.setBackgroundDrawable(d);
    }

	/*
	 * SearchView
	 */

    public interface SearchViewState {
        String getSearchViewQuery();

        void setSearchViewQuery(String query);
    }

    /**
     * Overloads that take a menu item id look it up in activity.menu, so that menu must already be
     * inflated.
     */
    public static SearchView initSearchView(final BaseActivity<?, ?, ?> activity, final SearchViewState state, int searchMenuItemId, Runnable2<String, Boolean> onSearch) {
        return initSearchView(activity, state, activity.menu.findItem(searchMenuItemId), onSearch);
    }

    public static SearchView initSearchView(final BaseActivity<?, ?, ?> activity, final SearchViewState state, int searchMenuItemId, Runnable2<String, Boolean> onSearch, Runnable1<Boolean> onToggleVisibility) {
        return initSearchView(activity, state, activity.menu.findItem(searchMenuItemId), onSearch, onToggleVisibility);
    }

    /**
     * Passes null for onToggleVisibility, which the main overload checks before each call.
     */
    public static SearchView initSearchView(final BaseActivity<?, ?, ?> activity, final SearchViewState state, MenuItem searchMenuItem, final Runnable2<String, Boolean> onSearch) {
        return initSearchView(activity, state, searchMenuItem, onSearch, null);
    }

    /**
     * The onSearch flag is true only for a user submit; restoring a saved query and closing the
     * box both pass false, and closing passes a null query.
     */
    public static SearchView initSearchView(final BaseActivity<?, ?, ?> activity, final SearchViewState state, MenuItem searchMenuItem, final Runnable2<String, Boolean> onSearch, final Runnable1<Boolean> onToggleVisibility) {
        String searchViewQuery = null;
        if (state != null)
            searchViewQuery = state.getSearchViewQuery();

        Context context = activity.getActionbarContext();
        SearchView mSearchView = new SearchView(context);

        int maxSearchWidthDpi = 220;
        mSearchView.setMaxWidth(AH.pxFromDp(activity, maxSearchWidthDpi));

        // Starts expanded only when a saved query exists, so an open search survives recreation of
        // the view.
        mSearchView.setIconified(searchViewQuery == null);
        MenuItemCompat.setActionView(searchMenuItem, mSearchView);

        // Writes the saved query back unchanged; because state already holds it, this call does
        // not close the drawer.
        _setSearchViewQuery(activity, state, searchViewQuery);
        final String s = searchViewQuery;
        AutoCompleteTextView tv = _getSearchViewTextView(mSearchView);
        tv.setText(s != null ? s : "");

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On expand, the state gets back the query captured when the view was built, not
                // the text typed since.
                _setSearchViewQuery(activity, state, s);
                if (onToggleVisibility != null)
                    onToggleVisibility.run(true);
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Clearing the state marks search as closed; returning false lets SearchView do
                // its default collapse.
                _setSearchViewQuery(activity, state, null);
                if (onToggleVisibility != null)
                    onToggleVisibility.run(false);
                onSearch.run(null, false);
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (activity != null && activity.fragDrawer != null)
                    activity.fragDrawer.closeDrawer();
                if (state != null)
                    state.setSearchViewQuery(query);
                onSearch.run(query, true);
                // Returning false lets SearchView carry out its default submit handling after the
                // search has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone never triggers a search; only a submit does.
                return false;
            }
        });

        // Re-runs the restored search as a non-submit, so callers can refresh results without
        // treating it as new input.
        if (searchViewQuery != null)
            onSearch.run(searchViewQuery, false);

        return mSearchView;
    }

    /**
     * Closes the drawer only when search goes from no query to a query; clearing the query or
     * replacing one query with another leaves it alone.
     */
    protected static void _setSearchViewQuery(BaseActivity<?, ?, ?> activity, SearchViewState state, String q) {
        if (state != null) {
            if (activity != null && activity.fragDrawer != null && state.getSearchViewQuery() == null && q != null)
                activity.fragDrawer.closeDrawer();
            state.setSearchViewQuery(q);
        }
    }

    public static void _openSearchViewWithQuery(Activity a, SearchView mSearchView, String query) {
        mSearchView.setIconified(false);         // show the query box
        // false sets the text without submitting it, so no onQueryTextSubmit runs.
        mSearchView.setQuery(query, false);
        @SuppressWarnings("deprecation")
        EditText t = ((EditText) mSearchView.findViewById(R.id.search_src_text));
        // Moves the cursor to the start of the query text.
        t.setSelection(0);
        AH.hideKeyboard(a, mSearchView);
    }

    /**
     * Returns null if the lookup throws, for example when the found view is not an
     * AutoCompleteTextView.
     */
    public static AutoCompleteTextView _getSearchViewTextView(SearchView searchView) {
        AutoCompleteTextView r = null;
        try {
            // the SearchView's text field, by its id in the SearchView's layout
            r = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        } catch (Throwable t) {

        }
        return r;
    }
}
