// Stand-in for Google Play services' com.google.android.gms.wearable.PutDataMapRequest: builds a
// PutDataRequest from a DataMap.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
	private final String mPath;
	private final DataMap mDataMap = new DataMap();
	private boolean mUrgent;

	private PutDataMapRequest(String path) {
		mPath = path;
	}

	public static PutDataMapRequest create(String path) {
		return new PutDataMapRequest(path);
	}

	/**
	 * The flag is only carried along: WearableHost posts every put's events at once, urgent or
	 * not.
	 */
	public PutDataMapRequest setUrgent() {
		mUrgent = true;
		return this;
	}

	public DataMap getDataMap() {
		return mDataMap;
	}

	public PutDataRequest asPutDataRequest() {
		return new PutDataRequest(mPath, mDataMap, mUrgent);
	}
}
