/*
 * Builds the companion-side settings screen for the generic watch face. It creates a config
 * manager, generates a block of editor rows for each text overlay, sets up the remaining widgets
 * in the layout and attaches a live preview. Each generated widget is bound to one config key
 * through prepare, which passes the shared mConfigManager to the widget's setup. addRowView, label
 * and llp only build and lay out views. A listener on the manager keeps a label showing whether
 * any watch is connected, and the OK button just closes the screen.
 */
package com.solvelin.wear.faces.generic;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.helper.VH;
import com.solvelin.wear.faces.common.config.BaseConfig;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.companionapp.BaseCompanionConfigActivity;
import com.solvelin.wear.faces.components.ConfigCheckBox;
import com.solvelin.wear.faces.components.ConfigEditColor;
import com.solvelin.wear.faces.components.ConfigEditFloat;
import com.solvelin.wear.faces.components.ConfigEditPercent;
import com.solvelin.wear.faces.components.ConfigEditString;
import com.solvelin.wear.faces.components.ConfigSpinner;
import com.solvelin.wear.faces.components.ISetupable;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.companionapp.R;
import com.solvelin.wear.faces.generic.components.EngineSurfaceView;
import com.google.android.gms.wearable.DataMap;

import java.util.Map;

public class GenericCompanionConfigActivity extends BaseCompanionConfigActivity<GenericConfig> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The manager must exist before the next calls, because the generated overlay widgets read
		// its config and bind to it.
		mConfigManager = GenericConfigFactory.createManager(this, true);
		autoCreateTextOverlayConfigViews();
		autoSetupConfigViews(R.id.class, findViewById(R.id.config_rows));

		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Configure the preview of the user's currently selected watch face
		ViewGroup previewContainer = (ViewGroup) findViewById(R.id.preview_container);
		// A boolean resource picks the square or round preview layout. Either layout must contain
		// an EngineSurfaceView with id preview for the cast and setup below to work.
		boolean isPreviewSquare = getResources().getBoolean(R.bool.digital_config_preview_square);
		int layoutId = isPreviewSquare ?
				R.layout.watch_square_preview :
				R.layout.watch_round_preview;
		getLayoutInflater().inflate(layoutId, previewContainer);
		EngineSurfaceView previewView = (EngineSurfaceView) findViewById(R.id.preview);
		previewView.setup(mConfigManager);

		// Companion watch status label
		final TextView watchLabel = (TextView) findViewById(R.id.watch_label);
		// The label only changes when config data changes, so until the first callback it shows
		// whatever the layout set.
		mConfigManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener() {
			@Override
			public void onConfigDataChanged(DataMap configurationKeysChanged, boolean isLocal) {
				// With one or more connected nodes the label reads connected in black; with zero
				// it reads disconnected in red.
				if (mConfigManager.getConnectedNodes().size() >= 1) {
					watchLabel.setText(getString(R.string.digital_config_connected_text));
					watchLabel.setTextColor(Color.BLACK);
				} else {
					watchLabel.setText(getString(R.string.digital_config_disconnected_text));
					watchLabel.setTextColor(Color.RED);
				}
			}
		});
	}

	/**
	 * Appends a large heading with the overlay's title for each entry in the config's
	 * TEXT_OVERLAYS, followed by one row per configurable setting. Field keys are the overlay's
	 * key prefix plus a fixed suffix such as VISIBLE or POS_X. Every such key must be present in
	 * the field map, since a missing one makes get return null and the configurable access throw.
	 */
	protected void autoCreateTextOverlayConfigViews() {
		LinearLayout cont = (LinearLayout) findViewById(R.id.text_overlays_container);
		Map<String, BaseConfig.FieldInfo> fis = mConfigManager.getConfig().getFields();
		for (TextOverlay to : mConfigManager.getConfig().TEXT_OVERLAYS) {
			String k_pre = to.getConfigKeyPrefix();

			TextView tv = new TextView(this);
			tv.setText(to.titleResId);
			tv.setPadding(0, AH.px(this, 20), 0, 0);
			tv.setTextSize(20);
			// The one-argument setTextAppearance exists only from API 23 (M); earlier releases
			// need the overload that takes a Context.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				tv.setTextAppearance(android.R.style.TextAppearance_Large);
			else
				tv.setTextAppearance(this, android.R.style.TextAppearance_Large);
			cont.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			if (fis.get(k_pre + "VISIBLE").configurable) {
				ConfigCheckBox w = prepare(new ConfigCheckBox(this), k_pre + "VISIBLE");
				addRowView(cont, getString(R.string.Visible), w);
			}

			if (fis.get(k_pre + "TEXT").configurable) {
				ConfigEditString s = prepare(new ConfigEditString(this), k_pre + "TEXT");
				addRowView(cont, getString(R.string.Text), s);
			}

			if (fis.get(k_pre + "FONT_SIZE_DP").configurable) {
				ConfigEditFloat s = prepare(new ConfigEditFloat(this), k_pre + "FONT_SIZE_DP");
				addRowView(cont, getString(R.string.Font_Size), s);
			}

			if (fis.get(k_pre + "FONT_FAMILY_NAME").configurable) {
				ConfigSpinner spinner = new ConfigSpinner(this);
				// The choices are filled in before prepare calls setup, so the spinner already
				// holds TextOverlay.FONT_FAMILIES when it is bound to its key.
				spinner.setList(TextOverlay.FONT_FAMILIES);
				prepare(spinner, k_pre + "FONT_FAMILY_NAME");
				addRowView(cont, getString(R.string.Font_Family), spinner);
			}

			// The row appears when either style is configurable, but both check boxes are always
			// added and bound. The check boxes take their natural width, and the two labels split
			// the rest equally.
			if (fis.get(k_pre + "BOLD").configurable || fis.get(k_pre + "ITALIC").configurable) {
				LinearLayout l = new LinearLayout(this);

				ConfigCheckBox w = prepare(new ConfigCheckBox(this), k_pre + "BOLD");
				l.addView(w, llp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
				l.addView(label(R.string.Bold), llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

				w = prepare(new ConfigCheckBox(this), k_pre + "ITALIC");
				l.addView(w, llp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
				l.addView(label(R.string.Italic), llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

				addRowView(cont, getString(R.string.Font_Style), l);
			}

			// Like the style row, this row is shown if either axis is configurable, yet it always
			// holds both editors. Once the wrap-content percent signs take their space, weights
			// 1,3,1,3 on zero widths split the remainder. For example, 320 px left gives each
			// label 40 px and each editor 120 px.
			if (fis.get(k_pre + "POS_X").configurable || fis.get(k_pre + "POS_Y").configurable) {
				LinearLayout l = new LinearLayout(this);

				l.addView(label(R.string.Position_X), llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				ConfigEditPercent einx = prepare(new ConfigEditPercent(this), k_pre + "POS_X");
				// Right-aligns the number so it sits next to its percent sign.
				einx.setGravity(Gravity.END);
				l.addView(einx, llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
				l.addView(label(getString(R.string.percent_sign) + ", "), llp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

				l.addView(label(R.string.Position_Y), llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				einx = prepare(new ConfigEditPercent(this), k_pre + "POS_Y");
				einx.setGravity(Gravity.END);
				l.addView(einx, llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
				l.addView(label(R.string.percent_sign), llp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

				addRowView(cont, getString(R.string.Position), l);
			}

			if (fis.get(k_pre + "COLOR").configurable) {
				ConfigEditColor s = prepare(new ConfigEditColor(this), k_pre + "COLOR");
				addRowView(cont, getString(R.string.Color), s);
			}
		}
	}

	/**
	 * Wraps a label with labelText and child in a horizontal LinearLayout and adds this to parent as the last item
	 * li={layout_width:match_parent; layout_height:wrap_content}
	 * @return the row LinearLayout
	 */
	protected LinearLayout addRowView(ViewGroup parent, String labelText, View child) {
		LinearLayout l = new LinearLayout(this);
		l.setGravity(Gravity.CENTER);
		l.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(this);
		tv.setText(labelText);
		// Width 0 with weights 1 and 3 splits the row 1:3. For example, a 400 px row gives the
		// label 100 px and the child 300 px.
		l.addView(tv, llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		l.addView(child, llp(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
		parent.addView(l, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return l;
	}

	/**
	 * Binds a widget created in code to config key ck by calling its setup with the shared
	 * manager, then assigns it an id, since Android saves and restores a view's state only when it
	 * has an id. Returns the same widget, so creating, binding and adding can be chained.
	 */
	protected <T extends View & ISetupable>T prepare(T c, String ck) {
		c.setup(mConfigManager, ck);
		c.setId(VH.generateViewId());
		return c;
	}

	protected TextView label(int resId) {
		return label(getString(resId));
	}

	protected TextView label(String t) {
		TextView tv = new TextView(this);
		tv.setText(t);
		return tv;
	}

	/**
	 * A width of 0 combined with a nonzero weight lets the weight alone decide the view's share of
	 * the free space along the row.
	 */
	protected LinearLayout.LayoutParams llp(int lpW, int lpH, float weight) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lpW, lpH);
		lp.weight = weight;
		return lp;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_generic_companion_config;
	}

}
