package com.solvelin.wear.faces.common.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.TypedValue;

import com.solvelin.wear.faces.common.config.BaseConfig;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.helpers.MH;
import com.solvelin.wear.faces.common.mode.WatchFaceMode;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Watch face drawing engine: holds the config, the display mode and the update timer
 *
 * @param <BC> the config class
 */
public abstract class BaseEngine<BC extends BaseConfig> implements UpdateTimer.ITimerController {
	protected Context mContext;
	protected ConfigManager<BC> mConfigManager;
	protected BC mConfig;
	protected WatchFaceMode mMode;
	protected UpdateTimer mUpdateTimer;

	// last /proc/stat reading (cpu usage is measured between two calls)
	private long mLastCpuTotal, mLastCpuIdle;
	private float mCpuUsage;

	public BaseEngine(Context context, ConfigManager<BC> configManager) {
		mContext = context;
		mConfigManager = configManager;
		mConfig = configManager.getConfig();
		mMode = new WatchFaceMode();
		mUpdateTimer = new UpdateTimer(this);
	}

	/**
	 * @return dp converted to pixels of this screen
	 */
	public float px(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}

	/**
	 * @return battery level 0..1, negative when unknown
	 */
	public float getBatteryLevel() {
		Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null)
			return -1;
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if ((level < 0) || (scale <= 0))
			return -1;
		return level / (float) scale;
	}

	/**
	 * @return cpu usage 0..1 since the previous call (0 when it can't be read)
	 */
	public float getCpuUsage() {
		try (BufferedReader r = new BufferedReader(new FileReader("/proc/stat"))) {
			// cpu  user nice system idle iowait irq softirq ...
			String[] f = r.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < f.length; i++)
				total += Long.parseLong(f[i]);
			long idle = Long.parseLong(f[4]) + ((f.length > 5) ? Long.parseLong(f[5]) : 0);
			long dTotal = total - mLastCpuTotal;
			if (dTotal > 0)
				mCpuUsage = MH.clamp((dTotal - (idle - mLastCpuIdle)) / (float) dTotal, 0f, 1f);
			mLastCpuTotal = total;
			mLastCpuIdle = idle;
		} catch (Exception e) {
			// not readable on this device
		}
		return mCpuUsage;
	}

	@Override
	public boolean shouldTimerBeRunning() {
		return true;
	}

	@Override
	public abstract void tick();

	public ConfigManager<BC> getConfigManager() {
		return mConfigManager;
	}

	public WatchFaceMode getMode() {
		return mMode;
	}

	public UpdateTimer getUpdateTimer() {
		return mUpdateTimer;
	}
}
