package com.zalvotec.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InterstitialAdLoader {

    public static final int STATUS_CODE_SHOWN_AND_CLOSED = -1;
    public static final int STATUS_CODE_ERROR_TIMEOUT = -2;
    public static final int STATUS_CODE_ERROR_OVERWRITTEN = -3;
    public static final int STATUS_CODE_ERROR_TOO_SOON = -4;
    public static final int STATUS_CODE_ERROR_INSTALL_TIME_INTERSTITIAL_INAPPLICABLE = -5;
    public static final int STATUS_CODE_ERROR_INTERSTITIALS_DISABLED = -6;
    
    /**
     * Number of consecutive failed loads after which preloading backs off. 
     */
    public final static int MAX_CONSECUTIVE_FAILED_LOADS = 4;

    /**
     * Listener notified of the events of the ad to be shown; cleared once it gets the finish event.
     */
    protected InterstitialAdEventsListener activeFinishListener;
    
    /**
     * General states the loader flows in.
     */
    protected enum State { PENDING, LOADING, LOADED, ERROR, SHOWING, CLOSED };
    protected volatile State state = State.PENDING;
    
    /**
     * Resets to 0 on the first successfully preloaded ad.
     */
    protected int consecutiveFailedLoads = 0;
    
    
    /**
     * Number of preload attempts, compared against the failed loads for backing off.
     */
    protected int preloadAttempts = 0;
    
    /**
     * The internal AdMob ad that gets loaded
     */
    protected InterstitialAd ad;
    
    /**
     * Context used for loading the ad and reading the ad settings
     */
    protected Context context;
    
    /**
     * The time at which the loading of the ad started, so logging of timing info can be done.
     */
    protected long loadStartTimeMs = -1;
    
    public InterstitialAdLoader(Context context, String adCode) {
        this.context = context;
        ad = new InterstitialAd(context);
        ad.setAdUnitId(adCode);
        
        //  preload stuff on the first load of the ad loader
        _preload();

    }
    
    public InterstitialAd getAd() {
        return ad;
    }
    
    public State getState() {
        return state;
    }
    
    /**
     * Shows the currently preloaded ad, in case it is loaded. 
     * This is an asynchronous operation.
     * @return true if a preloaded ad is being shown, false otherwise, in which case
     * a preload is attempted and the listener is not kept.
     */
    public synchronized boolean showIfPreloaded(InterstitialAdEventsListener finishListener) {
        boolean toRet = false;
        
        if (state == State.LOADED) {
            activeFinishListener = finishListener;
            _showAd();
            toRet = true;
        } else _preload();
        
        return toRet;
    }
    
    /**
     * Simply triggers a preload for the ad, if not already pending.
     */
    public void preload() {
        _preload();
    }

    /**
     * Preloads the ad unless it is already loading or loaded,
     * backing off after repeated consecutive failures.
     */
    protected synchronized void _preload() {
        if (state != State.LOADING && state != State.LOADED) {
            preloadAttempts++;
            if (consecutiveFailedLoads < MAX_CONSECUTIVE_FAILED_LOADS ||  // few consecutive failures, preload
                preloadAttempts >= Math.pow(consecutiveFailedLoads, 1.5))   // enough attempts since the failures
                _load(false, -1);
        }
    }
    
    /**
     * Loads an ad and shows it as soon as it is loaded.
     * @param timeoutMs If the interstitial ad doesn't load within the specified number of
     * ms, the listener's onInterstitialAdFinished() is called with STATUS_CODE_ERROR_TIMEOUT. 
     * A negative value means no timeout.
     */
    public synchronized void tryToShow(int timeoutMs, InterstitialAdEventsListener finishListener) {
        _triggerOnFinish(STATUS_CODE_ERROR_OVERWRITTEN);  // finish any pending listener as overwritten
        
        if (state != State.LOADED && state != State.SHOWING) state = State.PENDING;
        activeFinishListener = finishListener;
        _load(true, timeoutMs);
    }
    
    protected synchronized void _load(boolean show, final int timeoutMs) {
        
        if (state == State.LOADED) {
            if (show) _showAd();
        }
        else if (state == State.SHOWING) {
            A.sendDebugEvent("interstitial load call while showing", "trace=" + D.getTrace());
        }
        else {
            
            if (state == State.LOADING)
                A.sendDebugEvent("interstitial load call while loading", "trace=" + D.getTrace());
            
            state = State.LOADING;
            
            final Thread timeoutMonitor = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(timeoutMs);
                        synchronized (InterstitialAdLoader.this) {
                            if (state == State.LOADING) {
                                state = State.ERROR;
                                _triggerOnFinish(STATUS_CODE_ERROR_TIMEOUT);
                            }
                        }
                    }
                    catch (InterruptedException e) { /* do nothing */ }
                }
            });
            if (timeoutMs >= 0) timeoutMonitor.start();

            AdHelper._runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    ad.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            synchronized (InterstitialAdLoader.this) {
                                if (state == State.LOADING) {
                                    state = State.LOADED;

                                    timeoutMonitor.interrupt();
                                    if (activeFinishListener != null)
                                        activeFinishListener.onInterstitialAdBeforeOpened();
                                    if (show) _showAd();
                                }
                                // an ad that loads after a timeout or error is still kept for a later show
                                else if (state == State.ERROR) {
                                    state = State.LOADED;
                                }

                                consecutiveFailedLoads = 0;
                                preloadAttempts = 0;
                            }
                            
                            _sendLoadTimeEvent("success");
                            _debugPreloading("[interstitial preload SUCCESS for {SO}: {AC}]");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            boolean retry = true;

                            synchronized (InterstitialAdLoader.this) {
                                ++consecutiveFailedLoads;

                                //  stop retrying to preload after a number of failed loads
                                //  notify instantly on an invalid request
                                retry = consecutiveFailedLoads < MAX_CONSECUTIVE_FAILED_LOADS && errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST;

                                if (state == State.LOADING) {
                                    state = State.ERROR;
                                    //  when giving up, notify the listener of the error
                                    if (!retry) {
                                        timeoutMonitor.interrupt();
                                        _triggerOnFinish(errorCode);
                                    }
                                }

                                if (retry) _preload();  // _preload() counts the attempt for the back-off
                            }

                            _sendLoadTimeEvent("fail");
                            _sendLoadTimeEvent("fail code " + errorCode);
                            _debugPreloading("[interstitial preload FAILED for {SO}: {AC}, cons-fails=" + InterstitialAdLoader.this.consecutiveFailedLoads + "]");
                        }

                        @Override
                        public void onAdOpened() {
                            if (activeFinishListener != null) activeFinishListener.onInterstitialAdOpened();
                            AdHelper._sendAdEvent("interstitial", "opened");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            if (activeFinishListener != null) activeFinishListener.onInterstitialAdLeftApplication();
                            AdHelper._sendAdEvent("interstitial", "left app");
                        }

                        @Override
                        public void onAdClosed() {
                            _triggerOnFinish(STATUS_CODE_SHOWN_AND_CLOSED);
                            state = State.CLOSED;
                            _preload();
                            AdHelper._sendAdEvent("interstitial", "closed");
                        }
                    });
                    
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdHelper.setRequestTestDevices(context, builder);
                    
                    loadStartTimeMs = System.currentTimeMillis();

                    try {
                        ad.loadAd(builder.build());
                        _debugPreloading("[interstitial preload STARTED for {SO}: {AC}]");
                    }
                    catch (Throwable t) {
                        Toast.makeText(InterstitialAdLoader.this.context, "Google Play Services is outdated. Please update it from the Play Store.", Toast.LENGTH_LONG).show();
                        _debugPreloading("[interstitial load error: " + t.getMessage() + "]");
                    }
                    
                }
            });
        }
    }
    
    protected void _triggerOnFinish(int closeCode) {
        if (activeFinishListener != null) {
            activeFinishListener.onInterstitialAdFinished(closeCode);
            activeFinishListener = null;
        }
    }
    
    protected void _showAd() {
        if (D.on) {
            SharedPreferences prefs = AdHelper._getSettings(context);
            String timeRightNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            String info = "s=" + state + 
                    ", o=" + context.getResources().getConfiguration().orientation + 
                    ", ls=" + prefs.getString(AdHelper.SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY, "?") + 
                    ", ad=" + false + 
                    ", ap=" + AdHelper.getInterstitialAdsProgressDialogShown(context) + 
                    ", as=" + AdHelper.getInterstitialAdsShown(context) + 
                    ", ao=" + AdHelper.getInterstitialAdsOpened(context) + 
                    ", fl=" + (activeFinishListener != null);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("__ad_show_" + timeRightNow, info);
            editor.apply();
            
            for (String key : prefs.getAll().keySet())
                if (key.startsWith("__ad_show_"))
                    D.v("    [ADS DEBUG] " + key + ": " + prefs.getString(key, null));
        }
        
        state = State.SHOWING;
        ad.show();
    }
    
    
    public static interface InterstitialAdEventsListener {

        /**
         * Called once the ad has loaded, before it is shown.
         */
        public void onInterstitialAdBeforeOpened();
        public void onInterstitialAdOpened();
        public void onInterstitialAdLeftApplication();
        public void onInterstitialAdFinished(int resultCode);

    }


    protected Toast _lastToast;
    protected void _debugPreloading(String message) {
    }
    
    protected void _sendLoadTimeEvent(String code) {
        AdHelper._sendAdEvent("interstitial load " + code + " time", A.getHumanReadableRange(System.currentTimeMillis() - loadStartTimeMs) + "ms");
    }
}
