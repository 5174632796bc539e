// Stand-in for Google Play services' com.google.android.gms.wearable.DataApi: data items of the
// in-process Data Layer (kept by WearableHost).
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DataApi {
	public interface DataListener {
		void onDataChanged(DataEventBuffer dataEvents);
	}

	public interface DataItemResult extends Result {
		DataItem getDataItem();
	}

	DataApi() {
	}

	public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
		return new PendingResult<>(WearableHost.get().addListener(client, listener));
	}

	public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
		return new PendingResult<>(WearableHost.get().removeListener(client, listener));
	}

	/** stores the item at wear://<local node>/<path> and tells every connected client's listeners */
	public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
		DataItem item = WearableHost.get().put(client, request);
		return new PendingResult<>(itemResult(item, client.isConnected() ? Status.SUCCESS : WearableHost.NOT_CONNECTED));
	}

	/** the item stored at uri, or a failed status when there is none */
	public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
		DataItem item = WearableHost.get().getItem(uri);
		return new PendingResult<>(itemResult(item, (item != null) ? Status.SUCCESS : Status.NOT_FOUND));
	}

	private static DataItemResult itemResult(final DataItem item, final Status status) {
		return new DataItemResult() {
			@Override
			public DataItem getDataItem() {
				return item;
			}

			@Override
			public Status getStatus() {
				return status;
			}
		};
	}
}
