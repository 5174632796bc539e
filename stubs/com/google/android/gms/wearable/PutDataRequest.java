// Stand-in for Google Play services' com.google.android.gms.wearable.PutDataRequest: a path and the
// values to store there on the local node.
package com.google.android.gms.wearable;

public class PutDataRequest {
	final String mPath;
	final DataMap mDataMap = new DataMap();
	final boolean mUrgent;

	PutDataRequest(String path, DataMap dataMap, boolean urgent) {
		mPath = path;
		mDataMap.putAll(dataMap);
		mUrgent = urgent;
	}
}
