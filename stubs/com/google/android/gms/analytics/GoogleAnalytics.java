/*
 * Stand-in for Google Analytics of Google Play services (com.google.android.gms.analytics): the
 * analytics service can't be had here. One instance per process; it makes trackers from a tracker
 * configuration XML and keeps the activity starts and stops reported to it. Hits stay in their
 * Tracker: there is nowhere to dispatch them to.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private final Context context;
	private final List<String> activityReports = Collections.synchronizedList(new ArrayList<String>());
	private final List<Tracker> trackers = Collections.synchronizedList(new ArrayList<Tracker>());

	private GoogleAnalytics(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics(context);
		return instance;
	}

	/** Makes a tracker from a tracker configuration XML resource (string items such as ga_trackingId). */
	public Tracker newTracker(int configResId) {
		Tracker tracker = new Tracker();
		XmlResourceParser xml = context.getResources().getXml(configResId);
		try {
			for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next())
				if (ev == XmlPullParser.START_TAG && "string".equals(xml.getName())) {
					String name = xml.getAttributeValue(null, "name");
					if (xml.next() == XmlPullParser.TEXT)
						tracker.set(name, xml.getText().trim());
				}
		} catch (Exception e) {
			throw new IllegalArgumentException("invalid tracker configuration", e);
		} finally {
			xml.close();
		}
		trackers.add(tracker);
		return tracker;
	}

	public void reportActivityStart(Activity activity) {
		activityReports.add("start " + activity.getClass().getName());
	}

	public void reportActivityStop(Activity activity) {
		activityReports.add("stop " + activity.getClass().getName());
	}

	/** Activity starts and stops reported, in order ("start CLASS", "stop CLASS"). */
	public List<String> getActivityReports() {
		return activityReports;
	}

	public void dispatchLocalHits() {
		// no analytics service to dispatch to: the hits stay in their trackers
	}
}
