package com.solvelin.wear.faces.wearapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import com.solvelin.wear.faces.generic.wearapp.R;

/**
 * Base of the on-watch settings screens: a header above a WearableListView (id list)
 * and activity results handed to callbacks
 */
public abstract class BaseWearableConfigActivity extends Activity {

	protected TextView mHeader;

	protected final SparseArray<RequestCallback> requestCallbacks = new SparseArray<>();
	protected int nextAutoRequestId = 20480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wear_config_list);
		mHeader = (TextView) findViewById(R.id.header);
	}

	/**
	 * Starts an activity with an automatically assigned request code; the callback receives the result.
	 */
	public void startActivityForResult(Intent data, RequestCallback cb) {
		int requestCode;
		synchronized (requestCallbacks) {
			requestCode = nextAutoRequestId++;
			if (cb != null)
				requestCallbacks.append(requestCode, cb);
		}
		startActivityForResult(data, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		synchronized (requestCallbacks) {
			RequestCallback reqc = requestCallbacks.get(requestCode);
			if (reqc != null) {
				reqc.run(resultCode, data);
				requestCallbacks.delete(requestCode);
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Callback for startActivityForResult(Intent, RequestCallback); success() is called when the result is OK and has data
	 */
	public static abstract class RequestCallback {
		public void run(int resultCode, Intent resultIntent) {
			if (resultCode == Activity.RESULT_OK && resultIntent != null)
				success(resultIntent);
		}

		public void success(Intent resultData) {
		}
	}
}
