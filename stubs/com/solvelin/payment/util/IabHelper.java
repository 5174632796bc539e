/*
 * Stand-in for the Play in-app billing helper (com.solvelin.payment.util.IabHelper): the billing
 * service can't be had here. It takes no key and needs none (the key argument is ignored; null is
 * fine). Setup succeeds; an inventory query answers with an empty inventory (nothing bought, so the
 * "no_ads" product is unpaid); a purchase flow ends without a purchase. Listeners are called on the
 * main thread after the call returns, as the service answers. Like the helper it stands in for,
 * it refuses queries and purchases before setup and any use after dispose().
 */
package com.solvelin.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean debugLogging, setupDone, disposed;

	public IabHelper(Context context, String base64PublicKey) {
		// no billing service: there is nothing to check a key against
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		if (setupDone)
			throw new IllegalStateException("billing is set up already");
		setupDone = true;
		log("setup: succeeded");
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "billing set up"));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		log("query inventory: empty (nothing bought)");
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "inventory read: nothing bought"), new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		log("purchase flow for " + sku + ": no billing service, not bought");
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable: " + sku + " was not bought."), null);
			}
		});
	}

	/** No purchase flow starts an activity here, so no result belongs to the helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	private void checkNotDisposed() {
		if (disposed)
			throw new IllegalStateException("billing helper used after dispose()");
	}

	private void checkSetupDone(String operation) {
		checkNotDisposed();
		if (!setupDone)
			throw new IllegalStateException(operation + " before billing is set up");
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	private void log(String msg) {
		if (debugLogging)
			Log.d("IabHelper", msg);
	}
}
