/*
 * Stand-in for the analytics tracker of Google Play services (com.google.android.gms.analytics):
 * the analytics service can't be had here. It keeps every hit it is sent, each with the tracker's
 * fields (screen name, tracking id) merged in.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<>();
	private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	Tracker() {
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public void setScreenName(String screenName) {
		set("screen_name", screenName);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		set("advertising_id_collection", Boolean.toString(enabled));
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit;
		synchronized (this) {
			hit = new HashMap<>(fields);
		}
		hit.putAll(params);
		hits.add(Collections.unmodifiableMap(hit));
	}

	/** The hits sent, oldest first. */
	public List<Map<String, String>> getHits() {
		return hits;
	}
}
