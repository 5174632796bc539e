/*
 * Stand-in for the self-promotion ad view (com.solvelin.SelfAdView, a web page of the maker's other
 * apps shown in the what's-new dialog): the page and its server can't be had here. The view keeps
 * the parameters the page would be asked with, shows nothing, and reports its events to analytics.
 */
package com.solvelin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvelin.helpers.AMH;
import com.zalvotec.analytics.A;

import java.util.LinkedHashMap;
import java.util.Map;

public class SelfAdView extends View {

	private final Map<String, String> params = new LinkedHashMap<>();
	private JsInterface jsInterface;

	public SelfAdView(Context context) {
		super(context);
		setVisibility(GONE); // no page to show
	}

	/** The object the page would call back; kept, as no page is loaded here. */
	public class JsInterface {
		final Activity activity;
		final LinearLayout dlgView;
		final AMH.PlayCampaignParameters campaign;

		public JsInterface(Activity activity, LinearLayout dlgView, AMH.PlayCampaignParameters campaign) {
			this.activity = activity;
			this.dlgView = dlgView;
			this.campaign = campaign;
		}
	}

	public void addJavascriptInterface(JsInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	public void appendThemeFontColor(int color) {
		params.put("font_color", String.format("#%08x", color));
	}

	public void appendPurchasedAdRemoval(boolean purchased) {
		params.put("ad_removal", Boolean.toString(purchased));
	}

	/** Adds the view to the container, with the given side padding; the flag is kept with the parameters. */
	public void appendTo(ViewGroup container, boolean flag, int pad) {
		params.put("append_flag", Boolean.toString(flag));
		setPadding(pad, 0, pad, 0);
		container.addView(this);
	}

	public String getStatusString() {
		return "no page " + params;
	}

	public static void sendEvent(String event) {
		A.sendBehaviorEvent("selfad", event);
	}
}
