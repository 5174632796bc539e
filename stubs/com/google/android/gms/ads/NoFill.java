/*
 * Part of the stand-in for the ads of Google Play services (com.google.android.gms.ads): there is
 * no ad service here, so every ad request is answered with no fill, on the main thread after the
 * request returns, as the service answers.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
	private NoFill() {
	}

	static void answer(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}
}
