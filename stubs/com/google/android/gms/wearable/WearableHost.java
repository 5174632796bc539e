// Stand-in for the Wearable Data Layer service and the paired devices (not a class of Google Play
// services): what the phone's and the watch's services keep, in one process. A node is a device:
// every GoogleApiClient belongs to the node of this device ("local"), or, for clients built while
// setDevice(id) is in force, to the node of that other device (a watch's face and its settings
// screens share one node). Items are kept
// at wear://<node>/<path>; a put hands a TYPE_CHANGED event to the DataListeners of every connected
// client on the main looper.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WearableHost {
	static final Status NOT_CONNECTED = new Status(17);

	private static final WearableHost sHost = new WearableHost();

	private final Map<GoogleApiClient, String> mNodeOf = new WeakHashMap<>();
	private final Map<GoogleApiClient, List<DataApi.DataListener>> mConnected = new LinkedHashMap<>();
	private final Map<String, DataItem> mItems = new HashMap<>();
	private String mDevice;

	public static WearableHost get() {
		return sHost;
	}

	/** clients built from now on belong to the node deviceNodeId (null: this device's node) */
	public synchronized void setDevice(String deviceNodeId) {
		mDevice = deviceNodeId;
	}

	/** forgets every client, node and item */
	public synchronized void reset() {
		mNodeOf.clear();
		mConnected.clear();
		mItems.clear();
		mDevice = null;
	}

	public synchronized void created(GoogleApiClient client) {
		mNodeOf.put(client, (mDevice != null) ? mDevice : "local");
	}

	public synchronized void join(GoogleApiClient client) {
		if (!mConnected.containsKey(client))
			mConnected.put(client, new ArrayList<DataApi.DataListener>());
	}

	public synchronized void leave(GoogleApiClient client) {
		mConnected.remove(client);
	}

	synchronized Node getLocalNode(GoogleApiClient client) {
		return node(mNodeOf.get(client));
	}

	synchronized List<Node> getConnectedNodes(GoogleApiClient client) {
		Set<String> ids = new LinkedHashSet<>();
		for (GoogleApiClient c : mConnected.keySet())
			ids.add(mNodeOf.get(c));
		ids.remove(mNodeOf.get(client));
		List<Node> nodes = new ArrayList<>();
		for (String id : ids)
			nodes.add(node(id));
		return nodes;
	}

	synchronized Status addListener(GoogleApiClient client, DataApi.DataListener listener) {
		List<DataApi.DataListener> listeners = mConnected.get(client);
		if (listeners == null)
			return NOT_CONNECTED;
		listeners.add(listener);
		return Status.SUCCESS;
	}

	synchronized Status removeListener(GoogleApiClient client, DataApi.DataListener listener) {
		List<DataApi.DataListener> listeners = mConnected.get(client);
		if (listeners != null)
			listeners.remove(listener);
		return Status.SUCCESS;
	}

	synchronized DataItem put(GoogleApiClient client, PutDataRequest request) {
		if (!mConnected.containsKey(client))
			return null;
		Uri uri = new Uri.Builder().scheme("wear").authority(mNodeOf.get(client)).path(request.mPath).build();
		final DataItem item = new DataItem(uri, request.mDataMap);
		mItems.put(key(uri), item);
		Handler main = new Handler(Looper.getMainLooper());
		for (final Map.Entry<GoogleApiClient, List<DataApi.DataListener>> e : mConnected.entrySet()) {
			for (final DataApi.DataListener listener : e.getValue()) {
				main.post(new Runnable() {
					@Override
					public void run() {
						if (isListening(e.getKey(), listener))
							listener.onDataChanged(new DataEventBuffer(
									Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
					}
				});
			}
		}
		return item;
	}

	private synchronized boolean isListening(GoogleApiClient client, DataApi.DataListener listener) {
		List<DataApi.DataListener> listeners = mConnected.get(client);
		return (listeners != null) && listeners.contains(listener);
	}

	synchronized DataItem getItem(Uri uri) {
		return mItems.get(key(uri));
	}

	private static String key(Uri uri) {
		return uri.getAuthority() + uri.getPath();
	}

	private static Node node(final String id) {
		return new Node() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public String toString() {
				return "Node{" + id + "}";
			}
		};
	}
}
