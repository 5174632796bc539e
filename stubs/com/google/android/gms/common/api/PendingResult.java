// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult. The stand-in
// services answer at once, so the result is already there: await() returns it, a callback gets it
// posted on the main looper (as the real one delivers on the caller's looper).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public R await() {
		return mResult;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(mResult);
			}
		});
	}
}
