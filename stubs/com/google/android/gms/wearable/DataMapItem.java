// Stand-in for Google Play services' com.google.android.gms.wearable.DataMapItem: reads a data item
// as a DataMap (each reader gets its own copy, as the real one decodes the item's bytes).
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataMapItem {
	private final Uri mUri;
	private final DataMap mDataMap = new DataMap();

	private DataMapItem(DataItem item) {
		mUri = item.getUri();
		mDataMap.putAll(item.mDataMap);
	}

	public static DataMapItem fromDataItem(DataItem dataItem) {
		return new DataMapItem(dataItem);
	}

	public Uri getUri() {
		return mUri;
	}

	public DataMap getDataMap() {
		return mDataMap;
	}
}
