package com.solvelin.wear.faces.common.helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread helpers
 */
public class AH {
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
	// one worker, so that the jobs run in the order they were given
	private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AH-worker");
			t.setDaemon(true);
			return t;
		}
	});

	public static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Run on the UI thread: inline if already there, else posted to the main looper
	 */
	public static void runOnUiThread(Runnable r) {
		if (isUiThread())
			r.run();
		else
			sUiHandler.post(r);
	}

	/**
	 * Run off the UI thread (for blocking work): inline if already off it, else on a worker thread
	 */
	public static void runOnNonUiThread(Runnable r) {
		if (isUiThread())
			sWorker.execute(r);
		else
			r.run();
	}
}
