/*
 * Wraps Google Analytics in static calls that share one tracker and one on flag. contextStart must
 * run first: it sets the flag, marks the device as a test device or not, and creates the tracker
 * through getAnalytics. Each send then checks canNotTrack, which logs an error and blocks the send
 * while contextStart has not run. Screen names are built from a prefix, the screen name and
 * suffixes kept in key order. Changing the prefix or a suffix re-sends the last screen. On test
 * devices, screen and exception hits are dispatched at once.
 */
package com.zalvotec.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalvotec.debug.D;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class A {
	
	
	
	private static GoogleAnalytics analytics;
	private static Tracker appTracker;
	
	/**
	 * Stays null until contextStart runs. canNotTrack treats null as unusable, and getAnalytics
	 * sets it to false when no tracker can be made.
	 */
	private static Boolean on = null;
	private static boolean activityStarted = false;
	
	private static boolean isOnTestDevice = false;

	private static String lastScreenName = null;
	private static String viewPrefix = "";
	/**
	 * Keyed by suffix type, such as "state" or "error". The sorted map puts the "error" suffix
	 * before the "state" suffix in the screen path.
	 */
	private static SortedMap<String,String> viewSuffixes = Collections.synchronizedSortedMap(new TreeMap<String,String>());
	
	/**
	 * Each thread gets its own builder, which is reused for every hit that thread sends.
	 */
	protected static ThreadLocal<HitBuilders.AppViewBuilder> appViewBuilders = new ThreadLocal<HitBuilders.AppViewBuilder>() {
	    @Override
	    protected HitBuilders.AppViewBuilder initialValue() {
	        return new HitBuilders.AppViewBuilder();
	    }
	};
    protected static ThreadLocal<HitBuilders.EventBuilder> eventBuilders = new ThreadLocal<HitBuilders.EventBuilder>() {
        @Override
        protected HitBuilders.EventBuilder initialValue() {
            return new HitBuilders.EventBuilder();
        }
    };
    protected static ThreadLocal<HitBuilders.ExceptionBuilder> exceptionBuilders = new ThreadLocal<HitBuilders.ExceptionBuilder>() {
        @Override
        protected HitBuilders.ExceptionBuilder initialValue() {
            return new HitBuilders.ExceptionBuilder();
        }
    };

	/**
	 * @return the analytics
	 */
	public static GoogleAnalytics getAnalytics() {
		return analytics;
	}



	/**
	 * @return the appTracker
	 */
	public static Tracker getAppTracker() {
		return appTracker;
	}



	/**
	 * @return the on
	 */
	public static Boolean isOn() {
		return on;
	}
	
	/**
	 * Call this method when the app's context starts, before any tracking.
	 */
	public static void contextStart(Context context, boolean paramOn, boolean disableForTestDevices) {
	    isOnTestDevice = D.isTestDevice(context);
	    viewPrefix = isOnTestDevice ? "[TESTER] " : "";
	    
		// Tracking is on only if paramOn is true and the device is not excluded as a test device.
		// For example, paramOn=true with disableForTestDevices=true on a test device gives false.
		on = paramOn && (!disableForTestDevices || !isOnTestDevice);
		activityStarted = true;
		
		if (disableForTestDevices && isOnTestDevice) 
			D.e("<<< This is a test device, analytics will be disabled >>>");
		else if (canNotTrack(false)) 
			D.e("<<< Analytics will be disabled (probably disabled from settings, on=" + paramOn + ") >>>");
		else {
			// The log line below reads on after this call, which sets on to false if the tracker
			// could not be created.
			A.getAnalytics(context);
			D.w(on ? "<<< Analytics is turned on >>>" : "<<< Analytics is turned off >>>");
		}
		
        // No screen has been sent yet, so lastScreenName is null and this only stores an empty
        // state suffix.
        updateScreenSuffix("state", "");
	}
	
	public static void activityStart(Activity context) {
	    if (canNotTrack()) return;

	    A.getAnalytics(context).reportActivityStart(context);
	}
	
	public static void activityStop(Activity context) {
	    if (canNotTrack()) return;

	    // Setting the suffix re-sends the last screen as " (stopped)" before the stop is reported.
	    updateScreenSuffix("state", " (stopped)");

		A.getAnalytics(context).reportActivityStop(context);
	}
	
	/**
	 * The resume and pause calls always store their suffix; only the re-send inside sendScreen is
	 * gated by canNotTrack.
	 */
	public static void activityResume() {
	    updateScreenSuffix("state", "");
	}
    public static void activityPause() {
        updateScreenSuffix("state", " (paused)");
    }

    public static void sendScreen(String screenName) {
		if (canNotTrack()) return;
		
		// This is stored so that updateScreenPrefix and updateScreenSuffix can re-send the screen
		// with the new path.
		lastScreenName = screenName;
		
		StringBuilder fullPath = new StringBuilder();
		fullPath.append(viewPrefix)
		    .append(screenName);
		for (String suffix : viewSuffixes.values())
		    fullPath.append(suffix);

		A.getAppTracker().setScreenName(fullPath.toString());
		// This line is reached only while on is true. getAnalytics leaves on true only after
		// appTracker has been created.
		A.getAppTracker().send(A.appViewBuilders.get().build());
		if (isOnTestDevice) dispatch();
	}
	
	public static void updateScreenPrefix(String prefix) {
	    viewPrefix = prefix;
	    if (lastScreenName != null) sendScreen(lastScreenName);
	}
	
	public static void updateScreenSuffix(String type, String suffix) {
	    viewSuffixes.put(type, suffix);
	    if (lastScreenName != null) sendScreen(lastScreenName);
	}
	
	@Deprecated
	public static void sendEvent(String category, String action, String label) {
		sendEvent(category, action, label, 0);
	}
	
	@Deprecated
	public static void sendEvent(String category, String action, String label, long value) {
		if (canNotTrack()) return;
		Map<String, String> map = A.eventBuilders.get()
		        .setCategory(category)
		        .setAction(action)
		        .setLabel(label)
		        .setValue(value)
		        .build();
		A.appTracker.send(map);
	}
	
    @Deprecated
	public static void sendEvent(String category, String action, String label, long value, float sampleFrequency) {
		if (canNotTrack()) return;
		// The event is dropped with a chance of 1 - sampleFrequency; for example, 0.25 keeps about
		// a quarter of the calls.
		if (sampleFrequency < 1 && Math.random() > sampleFrequency) return;
		
		// The frequency becomes a percent with two decimals. For example, 0.12345 gives 12.35,
		// labelled "12%", and 0.005 gives 0.5, labelled "0.5%". A frequency of 1 or more gives 100
		// or more, so the action is left unmarked.
		double samplePercent = Math.round(sampleFrequency*10000.0)/100.0;
		A.sendEvent(
		        category, 
		        (samplePercent < 100) ? action 
		                + " [sampling "
		                + ((samplePercent >= 1) ? Math.round(samplePercent) : String.valueOf(Math.round(samplePercent*100)/100.0)) 
		        + "%]" 
		        : action, 
		        label, value);
	}
	
	public static void sendBehaviorEvent(String action, String label) {
	    sendBehaviorEvent(action, label, 0, 1.0f);
	}

    public static void sendBehaviorEvent(String action, String label, long value, float sampleFrequency) {
        sendEvent("behavior", action, label, value, sampleFrequency);
    }

    public static void sendDebugEvent(String action, String label) {
        sendDebugEvent(action, label, 0, 1.0f);
    }
	
	public static void sendDebugEvent(String action, String label, long value, float sampleFrequency) {
	    sendEvent("debug", action, label, value, sampleFrequency);
	}

    public static void sendAdEvent(String action, String label, long value, float sampleFrequency) {
        sendEvent("ad", action, label, value, sampleFrequency);
    }

	public static void sendException(String message, boolean fatal) {
		if (canNotTrack()) return;
		
		Map<String, String> map = A.exceptionBuilders.get()
		        .setDescription(message)
		        .setFatal(fatal)
		        .build();
		
		A.appTracker.send(map);
		if (isOnTestDevice) dispatch();
	}
	
	/**
	 * Gets the {@link #analytics} instance, initializing it and the app tracker if needed.
	 * @return null if the tracker could not be created, in which case analytics gets turned off
	 */
	protected static GoogleAnalytics getAnalytics(Context appContext) {
        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(appContext);
            try {
                // If creating the tracker throws, analytics is reset to null and tracking is
                // turned off. A NoClassDefFoundError is logged as Play Services being absent.
                appTracker = analytics.newTracker(R.xml.analytics);
            }
            catch (Throwable e) {
                if (e instanceof NoClassDefFoundError)
                    D.e("Analytics disabled: Play Services not installed on device");
                else e.printStackTrace();
                on = false;
                analytics = null;
                return null;
            }
            appTracker.enableAdvertisingIdCollection(true);
        }
		return analytics;
	}
	
	public static void dispatch() {
		if (canNotTrack()) return;
		if (analytics != null) analytics.dispatchLocalHits();
	}
	
	public static boolean canNotTrack() {
		return canNotTrack(true);
	}
	
	/**
	 * Checks whether analytics can not be used.
	 */
	private static boolean canNotTrack(boolean checkActivityStarted) {
		// Returns true when contextStart has not run or the activity check fails; otherwise it
		// returns !on.
		if (on == null) {
			D.e("Analytics ERROR: Activate() was not called!");
			D.printCallers(9999);
		}
		else if (checkActivityStarted && !activityStarted) {
			D.e("Analytics ERROR: activityStart() was not called!");
			D.printCallers(9999);
		}
		else return !on;
		
		return true;
	}
	
	/**
	 * Formats a number as the range it falls in, using a step of 1, 2, 5 or 10 tenths
	 * of its order of magnitude, chosen by its leftmost digit.
	 * For example (1421) => "[1400..1600)", with the right side open.
	 */
	public static String getHumanReadableRange(long n) {
	    // Worked example for 1421: magnitude grows to 1000, leftMost is 1, the step is
	    // 2*1000/10=200, so the result is [1400..1600). For 57, the step is 10, giving [50..60).
	    // For 5, the step is 1, giving [5..6). Zero or a negative n gives [0..1).
	    long start = 0, end = 1;
	    
	    if (n > 0) {
	        long magnitude = 10, leftMost = 0;
	        
            while (magnitude*10 <= n) 
                magnitude *= 10;
            
            leftMost = n / magnitude;
            
            int firstDigitScale = 10;
            if (leftMost < 1) firstDigitScale = 1;
            else if (leftMost < 2) firstDigitScale = 2;
            else if (leftMost < 5) firstDigitScale = 5;

            long interval = firstDigitScale * magnitude/10;
            start = (((int)(n/interval))*interval);
            end = start + interval;
	    }

	    return "["+start+".."+end+")";
	}
}
