// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: a client of
// the in-process Wearable Data Layer stand-in (see com.google.android.gms.wearable.WearableHost).
// connect() joins the client to a node at once and posts onConnected to the main looper;
// disconnect() leaves it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.WearableHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects without fail: the failure listeners are never called here, unlike Play services, which
 * reports connection failures to them.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient mClient;

		public Builder(Context context) {
			mClient = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mClient.mConnectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mClient.mFailedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api api) {
			mClient.mApis.add(api);
			return this;
		}

		/**
		 * Returns the client made with the Builder even when no API was added, whereas the
		 * library's build() throws then.
		 */
		public GoogleApiClient build() {
			return mClient;
		}
	}

	private final Context mContext;
	private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
	private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
	private final List<Api> mApis = new ArrayList<>();
	private volatile boolean mConnected;

	private GoogleApiClient(Context context) {
		mContext = context;
		WearableHost.get().created(this);
	}

	public void connect() {
		if (mConnected)
			return;
		mConnected = true;
		WearableHost.get().join(this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mConnected)
					return;
				for (ConnectionCallbacks cc : mConnectionCallbacks)
					cc.onConnected(null);
			}
		});
	}

	public void disconnect() {
		if (!mConnected)
			return;
		mConnected = false;
		WearableHost.get().leave(this);
	}

	public boolean isConnected() {
		return mConnected;
	}
}
