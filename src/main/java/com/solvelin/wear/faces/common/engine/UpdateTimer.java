/*
 * Drives a repeating tick on a Handler. Each message calls the controller's tick and, while
 * shouldTimerBeRunning holds, schedules the next message at the current rate. Changing the rare or
 * smooth flag calls update, which drops any pending message and ticks at once if the timer should
 * run.
 */
package com.solvelin.wear.faces.common.engine;

import android.os.Handler;
import android.os.Message;

/**
 * Ensures that updates occur in the correct rate accounting for pause, ambient mode, and user custom preferences.
 */
public class UpdateTimer extends Handler {
	protected static final int MSG_UPDATE_TIME = 0;

	protected ITimerController mController;

	protected boolean mIsRare = false;
	protected boolean mIsSmooth = false;

	public UpdateTimer(ITimerController timerActivator) {
		mController = timerActivator;

		sendEmptyMessage(MSG_UPDATE_TIME);
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
			case MSG_UPDATE_TIME:
				mController.tick();
				if (mController.shouldTimerBeRunning()) {
					int updateRateMs = getUpdateRateMs();
					long timeMs = System.currentTimeMillis();
					// Aligns ticks to wall-clock multiples of the rate: at 500 ms and time
					// 1234567, 67 ms have passed, so the delay is 433 and the tick lands at
					// 1235000.
					long delayMs = updateRateMs - (timeMs % updateRateMs);
					sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
				}
				break;
		}

	}

	public void setIsRare(boolean isRare) {
		mIsRare = isRare;
		update();
	}

	public void setIsSmooth(boolean isSmooth) {
		mIsSmooth = isSmooth;
		update();
	}

	public void stop() {
		removeMessages(MSG_UPDATE_TIME);
	}

	public void update() {
		removeMessages(MSG_UPDATE_TIME);
		if (mController.shouldTimerBeRunning())
			sendEmptyMessage(MSG_UPDATE_TIME);
	}

	protected int getUpdateRateMs() {
		// Rare wins over smooth, giving 30 s, else 33 ms, else 500 ms.
		return mIsRare ? 30000 : mIsSmooth ? 33 : 500;
	}

	public interface ITimerController {
		boolean shouldTimerBeRunning();

		void tick();
	}
}
