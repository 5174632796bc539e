/*
 * Opens app-store pages through ACTION_VIEW intents. Developer and app launches first try a web
 * URL format taken from string resources. If starting that activity throws, they report a debug
 * event and retry with the market URL format, rethrowing a second failure wrapped in
 * RuntimeException. App URLs get the URL-encoded package name and, optionally, a referrer
 * parameter built from PlayCampaignParameters. Its utm_* values are encoded once inside toString
 * and then the whole string is encoded again as the referrer value.
 */
package com.solvelin.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.solvelin.selfadview.R;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * App market helper
 * 
 * Help to start URLs in market
 */
public class AMH {

	public static void launchDeveloperMarketUrl(Context ctx, String developerNameEncoded) {
		Resources res = ctx.getResources();
		try {
			// The developer name is inserted as given, with no _encodeParamValue call, unlike the
			// package name in _launchMarketUrl.
			launchUrl(ctx, res.getString(R.string.market_developer_weburl, developerNameEncoded));
			
		} catch(Throwable exWebUrl) {
			A.sendDebugEvent("launchDeveloperMarketUrl() error", "exWebUrl=" +_getExceptionInfo(exWebUrl));
	
			// try with market url
			try {
				launchUrl(ctx, res.getString(R.string.market_developer_marketurl, developerNameEncoded));
				
			} catch(Throwable exMarketUrl) {
				A.sendDebugEvent("launchDeveloperMarketUrl() error", "exMarketUrl=" + _getExceptionInfo(exMarketUrl));
				// Only the second failure reaches the caller; the first is reported as a debug
				// event and then dropped.
				throw new RuntimeException(exMarketUrl);
			}
		}
	}
	/**
	 * Message plus stack trace text from D, used in the debug events above.
	 */
	public static String _getExceptionInfo(Throwable ex) {
		return ex.getMessage() + " @ " + D.getTrace(ex.getStackTrace());
	}

	
	public static void launchPlayMarketUrl(Context ctx, String packageName) {
		launchMarketUrl(ctx, packageName, null);
	}
	public static void launchMarketUrl(Context ctx, String packageName, PlayCampaignParameters campaignParams) {
		try {
			_launchMarketUrl(ctx, packageName, campaignParams, R.string.market_app_weburl);
			
		} catch(Throwable exWebUrl) {
			A.sendDebugEvent("launchMarketUrl() error", "exWebUrl=" +D.getTrace(exWebUrl.getStackTrace()));
			
			// try with market url
			try {
				_launchMarketUrl(ctx, packageName, campaignParams, R.string.market_app_marketurl);
				
			} catch(Throwable exMarketUrl) {
				A.sendDebugEvent("launchMarketUrl() error", "exMarketUrl=" + D.getTrace(exMarketUrl.getStackTrace()));
				throw new RuntimeException(exMarketUrl);
			}
		}
	}
	protected static void _launchMarketUrl(Context ctx, String packageName, PlayCampaignParameters campaignParams, int resId) {
		StringBuffer sb = new StringBuffer();
		// The referrer is appended with a leading '&' because sb already holds the base URL, so it
		// extends that URL's query.
		sb.append(ctx.getString(resId, _encodeParamValue(packageName)));
		if(campaignParams != null)
			_appendParam(sb, "referrer", campaignParams.toString());
		
		launchUrl(ctx, sb.toString());
	}
	
	public static void launchUrl(Context ctx, String url) {
		ctx.startActivity(getUrlIntent(url));
	}
	public static Intent getUrlIntent(String url) {
		// NEW_TASK lets a non-Activity context start the intent, and NO_HISTORY keeps the store
		// page off the back stack once the user leaves it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		return intent;
	}


	/**
	 * Null values are skipped entirely and '&' goes only between pairs: source "app" and medium
	 * "banner" give "utm_source=app&utm_medium=banner".
	 */
	protected static void _appendParam(StringBuffer sb, String k, String v) {
		if(v != null) {
			if(sb.length() > 0)
				sb.append('&');
			sb.append(k).append('=').append(_encodeParamValue(v));
		}
	}
	/**
	 * URLEncoder uses form encoding, so a space becomes '+' and '&' becomes %26; the fallback
	 * escapes only '&'.
	 */
	protected static String _encodeParamValue(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return s.replace("&", "%26");
		}
	}
	
	
	/**
	 * PlayCampaignParameters
	 * 
	 * Google campaign params
	 * 
	 */
	public static class PlayCampaignParameters {
		
		public String source, medium, term, content, campaign;
		public PlayCampaignParameters() {
			
		}
		/**
		 * Copies all five fields from cp, which must not be null.
		 */
		public PlayCampaignParameters(PlayCampaignParameters cp) {
			source = cp.source;
			medium = cp.medium;
			term = cp.term;
			content = cp.content;
			campaign = cp.campaign;
		}
		public PlayCampaignParameters(String source, String medium) {
			this.source = source;
			this.medium = medium;
		}
		public PlayCampaignParameters(Context ctx, String medium) {
			source = getCampaignSource(ctx);
			this.medium = medium;
		}
		
		@Override
		public String toString() {
			// Unset fields are left out; the pairs always appear in the order source, medium,
			// term, content, campaign.
			StringBuffer sb = new StringBuffer();
			_appendParam(sb, "utm_source", source);
			_appendParam(sb, "utm_medium", medium);
			_appendParam(sb, "utm_term", term);
			_appendParam(sb, "utm_content", content);
			_appendParam(sb, "utm_campaign", campaign);
			return sb.toString();
		}
		
		
		/**
		 * An empty resource string falls back to the text after the package name's last dot, e.g.
		 * "org.demo.reader" gives "reader"; a name with no dot is used whole.
		 */
		public static String getCampaignSource(Context ctx) {
			String source = ctx.getString(R.string.market_campaign_source);
			if(source == null || source.length() <= 0) {
				String packageName = ctx.getPackageName();
				source = packageName.substring(packageName.lastIndexOf('.')+1);
			}
			return source;
		}
		
		
	}
}
