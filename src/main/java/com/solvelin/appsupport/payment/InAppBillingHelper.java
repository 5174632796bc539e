package com.solvelin.appsupport.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Event;
import com.solvelin.payment.util.Base64;
import com.solvelin.payment.util.IabHelper;
import com.solvelin.payment.util.IabResult;
import com.solvelin.payment.util.Inventory;
import com.solvelin.payment.util.Purchase;
import com.solvelin.payment.util.SkuDetails;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.util.Arrays;
import java.util.Date;

/**
 * Singleton Google Play In-App Billing helper class.
 */
public class InAppBillingHelper {

	public static final float FORCED_UPDATE_INTERVAL_HOURS = 6f;

	public static final int RC_IAB_REQUEST = 13701;

	/**
	 * SKU for our subscription (no ads)
	 */
	public static final String SKU_NO_ADS = "no_ads";

	public static final String SETTING_IAB_LAST_UPDATE = "iablu";
	public static final String SETTING_NO_ADS_PRICE = "naprice";
	public static final String SETTING_NO_ADS_KEY = "nakey"; // small mechanism to avoid faking no_ads purchase setting in app data

	public enum SetupState {
		PENDING,
		RUNNING_SETUP,
		RUNNING_QUERY,
		COMPLETED,
		ERROR_GENERAL,
		ERROR_BILLING_UNAVAILABLE,
		ERROR_INVENTORY_QUERY_FAILED;

		public static boolean isError(SetupState setupState) {
			return setupState == ERROR_GENERAL || setupState == ERROR_BILLING_UNAVAILABLE || setupState == ERROR_INVENTORY_QUERY_FAILED;
		}

		public static boolean isRunning(SetupState setupState) {
			return setupState == RUNNING_SETUP || setupState == RUNNING_QUERY;
		}
	}

	// /////// Variables //////////

	protected volatile static SetupState mSetupState = SetupState.PENDING;
	protected static Event mOnQueryFinished = new Event();

	protected static volatile Boolean mNoAdsPurchased = null;
	protected static String mNoAdsPrice;

	protected static Inventory mInventory;

	protected static IabHelper mIabHelper;

	public static void dispose() {
	}

	// //////////// Getters //////////////

	public static SetupState getSetupState() {
		return mSetupState;
	}

	// //////// Setup /////////////

	/**
	 * Starts the billing setup and the inventory query.
	 * Once finished, one can call:
	 * - knownPurchasedNoAds()
	 * - getInventory()
	 * - getNoAdsPrice()
	 */
	public static void startSetup(final Context context) {
		if(SetupState.isRunning(mSetupState))
			return;
		if(mSetupState == SetupState.COMPLETED || SetupState.isError(mSetupState)) {
			mOnQueryFinished.callAndClear();
			return;
		}

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		// cached price of no_ads
		mNoAdsPrice = sp.getString(SETTING_NO_ADS_PRICE, null);

		String naKey = sp.getString(SETTING_NO_ADS_KEY, null);
		long lastUpdate = sp.getLong(SETTING_IAB_LAST_UPDATE, -1);
		float hoursSinceLastUpdate = (new Date().getTime() - lastUpdate) / (1000f * 60 * 60);

		boolean naKeyValid = naKey != null && _generateNAKey().equals(naKey);

		// Initialize mNoAdsPurchased and mNoAdsPrice from prefs
		if(hoursSinceLastUpdate < FORCED_UPDATE_INTERVAL_HOURS && mNoAdsPrice != null && (naKeyValid || mNoAdsPurchased != null)) {
			mNoAdsPurchased = naKeyValid;
			mOnQueryFinished.callAndClear();
		}

		_initIabHelper(context);

		mSetupState = SetupState.RUNNING_SETUP;
		try {
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.e("Iab", "Problem setting up in-app billing: " + result);
					// 3 = billing unavailable
					if(result.getResponse() == 3)
						mSetupState = SetupState.ERROR_BILLING_UNAVAILABLE;
					else
						mSetupState = SetupState.ERROR_GENERAL;

					mOnQueryFinished.callAndClear();
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mIabHelper == null) return;

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				_queryInventory(context);
			}
		});
		} catch(IllegalStateException ise) {
			// setup was already started, query the inventory directly
			ise.printStackTrace();
			try {
				_queryInventory(context);
			} catch(IllegalStateException ignored) {}
		}
	}

	// Queries the items and subscriptions we own
	protected static void _queryInventory(final Context context) {
		mSetupState = SetupState.RUNNING_QUERY;
		mIabHelper.queryInventoryAsync(true, Arrays.asList(SKU_NO_ADS), new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				// Have we been disposed of in the meantime? If so, quit.
				if (mIabHelper == null) return;

				// Is it a failure?
				if (result.isFailure()) {
					Log.e("Iab", "In-App Billing failed to query inventory: " + result);
					D.e("In-App Billing failed to query inventory: " + result);

					mSetupState = SetupState.ERROR_INVENTORY_QUERY_FAILED;
				} else {
					mInventory = inventory;
					if(inventory != null) {
						_updateNoAdsPurchase(context, inventory.getPurchase(SKU_NO_ADS));
						_updateNoAdsDetails(context, inventory.getSkuDetails(SKU_NO_ADS));
					}

					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					sp.edit()
					  .putLong(SETTING_IAB_LAST_UPDATE, new Date().getTime())
					  .commit();

					mSetupState = SetupState.COMPLETED;
				}

				mOnQueryFinished.callAndClear();
			}
		});
	}

	// ////// Public getters and setters //////

	public static void onceInventoryAvailable(Runnable action) {
		if(mInventory != null)
			action.run();
		else
			mOnQueryFinished.addListener(action);
	}

	public static boolean knownPurchasedNoAds() {
		return mNoAdsPurchased != null && mNoAdsPurchased;
	}

	public static Inventory getInventory() {
		return mInventory;
	}

	public static String getNoAdsPrice() {
		return mNoAdsPrice;
	}

	/**
	 * @return null if not known
	 */
	public static Boolean canShowAds(Activity activity) {
		return canShowAds(activity, null);
	}

	/**
	 * @param onQueryFinished may be specified (when waiting for the query finish is expected), may be null
	 * @return null if not known - will call onQueryFinished(if non-null) after the query is performed
	 */
	public static Boolean canShowAds(Activity activity, Runnable onQueryFinished) {
		// the Pro version of the app never shows Ads
		if("Pro".equals(activity.getResources().getString(R.string.app_release)))
			return false;

		// error => keep showing ad banners
		if(SetupState.isError(mSetupState))
			return true;

		// [mNoAdsPurchased] => result
		if(mNoAdsPurchased != null)
			return !mNoAdsPurchased;

		// [mNoAdsPurchased == null] => FAIL
		// but try to call the query
		if(onQueryFinished != null) {
			mOnQueryFinished.addListener(onQueryFinished);
			if(!SetupState.isRunning(mSetupState))
				startSetup(activity);
		}

		return null;
	}

	public static void canShowAdsAsync(Activity activity, Runnable callback) {
		if(callback == null)
			throw new IllegalArgumentException("Callback cannot be null");

		Boolean show = canShowAds(activity, callback);
		if(show != null)
			callback.run();
	}
	
	// //////// Purchase flow /////////

	public static void launchNoAdsPurchaseFlow(final Activity activity, final Runnable onPurchaseFinished) {
		_initIabHelper(activity);
	    
		try {
			mIabHelper.launchPurchaseFlow(activity, SKU_NO_ADS, RC_IAB_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					// Have we been disposed of in the meantime? If so, quit.
					if (mIabHelper == null) return;
	
					if(result.isFailure()) {
						A.sendDebugEvent("InAppBillingHelper.launchNoAdsPurchaseFlow() failure", "[" + result.getResponse() + "] " + result.getMessage() + ", mSetupState=" + mSetupState + ", mNoAdsPurchased=" + mNoAdsPurchased);
						
						// user cancelled (1 from billing, -1005 from the helper): nothing to show
						if(result.getResponse() == 1
						   || result.getResponse() == -1005)
							return;
						
						// otherwise show what is the problem to user
						Toast.makeText(activity, "Error purchasing: " + result.getMessage(), Toast.LENGTH_LONG).show();
					}
	
					else if(!_verifyDeveloperPayload(purchase)) {
						Toast.makeText(activity, "Error purchasing. Authenticity verification failed.", Toast.LENGTH_LONG).show();
					} else {
						_updateNoAdsPurchase(activity, purchase);
						if(onPurchaseFinished != null)
							onPurchaseFinished.run();
					}
				}
			}, "");
			
		} catch(IllegalStateException ise) {
			A.sendDebugEvent("InAppBillingHelper.launchNoAdsPurchaseFlow() called before setup done", "ise=" + D.getExceptionInfo(ise));
		}
	}

	// ///////// Misc helper methods ////////////

	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		boolean result = false;

		try {
			if(mIabHelper != null && requestCode == RC_IAB_REQUEST)
				result = mIabHelper.handleActivityResult(requestCode, resultCode, data);
		} catch(Throwable t) {
		}

		return result;
	}

	protected static void _initIabHelper(Context context) {
		if(mIabHelper == null) {
			mIabHelper = new IabHelper(context, AH.getBase64EncodedPublicKey());
			mIabHelper.enableDebugLogging(D.isTestDevice(context));
		}
	}

	protected static void _updateNoAdsPurchase(Context context, Purchase p) {
		mNoAdsPurchased = p != null && _verifyDeveloperPayload(p);

		if(mNoAdsPurchased) {
			PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putString(SETTING_NO_ADS_KEY, _generateNAKey())
				.commit();
		}
	}

	protected static void _updateNoAdsDetails(Context context, SkuDetails details) {
		if(details != null) {
			mNoAdsPrice = details.getPrice();
			PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putString(SETTING_NO_ADS_PRICE, mNoAdsPrice)
				.commit();
		}
	}

	protected static String _generateNAKey() {
		String v = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.PRODUCT;
		String salt = "com.example.pepper";
		return Base64.encode((salt + v).getBytes());
	}

	/**
	 * Verifies the developer payload of a purchase; currently accepts every purchase.
	 */
	protected static boolean _verifyDeveloperPayload(Purchase p) {
		return true;
	}
}
