// Stand-in for Google Play services' com.google.android.gms.wearable.DataMap: a typed map of the
// values a data item carries (the types the program puts: String, int, float, boolean).
// A getter asked for a key holding another type answers its default, as the real one does.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Has no putters for longs, doubles, byte arrays, assets, nested DataMaps or lists, which the Play
 * services DataMap takes.
 */
public class DataMap {
	private final Map<String, Object> mMap = new LinkedHashMap<>();

	public void putString(String key, String value) {
		mMap.put(key, value);
	}

	public void putInt(String key, int value) {
		mMap.put(key, value);
	}

	public void putFloat(String key, float value) {
		mMap.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		mMap.put(key, value);
	}

	public void putAll(DataMap dataMap) {
		mMap.putAll(dataMap.mMap);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) mMap.get(key);
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defaultValue) {
		Object v = mMap.get(key);
		return (v instanceof String) ? (String) v : defaultValue;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		Object v = mMap.get(key);
		return (v instanceof Integer) ? (Integer) v : defaultValue;
	}

	public float getFloat(String key) {
		return getFloat(key, 0f);
	}

	public float getFloat(String key, float defaultValue) {
		Object v = mMap.get(key);
		return (v instanceof Float) ? (Float) v : defaultValue;
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object v = mMap.get(key);
		return (v instanceof Boolean) ? (Boolean) v : defaultValue;
	}

	public boolean containsKey(String key) {
		return mMap.containsKey(key);
	}

	public Object remove(String key) {
		return mMap.remove(key);
	}

	public int size() {
		return mMap.size();
	}

	public boolean isEmpty() {
		return mMap.isEmpty();
	}

	public Set<String> keySet() {
		return mMap.keySet();
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof DataMap) && mMap.equals(((DataMap) o).mMap);
	}

	@Override
	public int hashCode() {
		return mMap.hashCode();
	}

	@Override
	public String toString() {
		return mMap.toString();
	}
}
