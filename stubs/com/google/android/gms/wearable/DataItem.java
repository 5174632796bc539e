// Stand-in for Google Play services' com.google.android.gms.wearable.DataItem: an item stored by the
// Data Layer stand-in at wear://<node>/<path>, holding the DataMap it was put with.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
	private final Uri mUri;
	final DataMap mDataMap;

	DataItem(Uri uri, DataMap dataMap) {
		mUri = uri;
		mDataMap = dataMap;
	}

	public Uri getUri() {
		return mUri;
	}
}
