/*
 * Backs a spinner with ThemeInfo.themesInfos. Both the closed view and each drop-down row come
 * from _getRow, which builds a new row on every call. The current theme is found by comparing its
 * id string with each ThemeInfo.resourceId.
 */
package com.solvelin.appsupport.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.helper.AH;

/**
 * Spinner adapter of the themes (ThemeInfo.themesInfos): each row is a small bar drawn by the
 * theme's preview action, with the theme's name in it; the current theme's name is marked.
 */
public class ThemesAdapter extends ArrayAdapter<ThemeInfo> {

	protected final BaseActivity<?, ?, ?> activity;
	/**
	 * Compared with each ThemeInfo.resourceId to decide which row gets the check-mark prefix.
	 */
	protected final String currentThemeResourceId;

	public ThemesAdapter(BaseActivity<?, ?, ?> activity, String currentThemeResourceId) {
		// Resource id 0 is passed because the rows are never inflated: getView and getDropDownView
		// both build them in code.
		super(activity, 0, ThemeInfo.themesInfos);
		this.activity = activity;
		this.currentThemeResourceId = currentThemeResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return _getRow(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return _getRow(position);
	}

	/**
	 * convertView is not reused, so every call allocates a new LinearLayout and TextView.
	 */
	protected View _getRow(int position) {
		ThemeInfo info = getItem(position);
		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// Horizontal padding of 16 dp, rounded to pixels by AH.px; for example, density 2 gives 32
		// px.
		int pad = AH.px(activity, 16);
		bar.setPadding(pad, 0, pad, 0);
		TextView title = new TextView(activity);
		title.setText(info.resourceId.equals(currentThemeResourceId) ? "\u2713 " + info.name : info.name);
		bar.addView(title);
		// The preview action receives the bar twice, then the title and the ThemeInfo. It runs
		// after the title is added, so it can restyle both. A theme without an action shows just
		// the title.
		if (info.action != null)
			info.action.run(bar, bar, title, info);
		return bar;
	}
}
