// Stand-in for the Wear OS watch-face host (the system UI that runs the chosen watch face; not a
// class of the Wearable support library). It has the watch face service create its engine for a
// square screen of the given size, hands it the screen as a SurfaceHolder whose canvas draws into a
// Bitmap, the display properties (low-bit ambient, burn-in protection), the interruption filter,
// visibility, ambient mode and the minute time ticks, as the watch does.
package android.support.wearable.watchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

public class WatchFaceHost {
	private final Bitmap mScreen;
	private final Rect mFrame;
	private final CanvasWatchFaceService.Engine mEngine;
	private int mFrames;

	/** starts the face as the watch does: engine created, properties given, then shown */
	public WatchFaceHost(CanvasWatchFaceService service, int width, int height) {
		mScreen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mFrame = new Rect(0, 0, width, height);
		mEngine = service.createEngine(new ScreenHolder());
		setProperties(false, false);
		mEngine.onInterruptionFilterChanged(CanvasWatchFaceService.INTERRUPTION_FILTER_ALL);
		mEngine.setVisible(true);
	}

	public CanvasWatchFaceService.Engine getEngine() {
		return mEngine;
	}

	/** the screen as the last frame left it */
	public Bitmap getScreen() {
		return mScreen;
	}

	/** frames drawn so far */
	public int getFrameCount() {
		return mFrames;
	}

	public WatchFaceStyle getWatchFaceStyle() {
		return mEngine.mStyle;
	}

	public void setProperties(boolean lowBitAmbient, boolean burnInProtection) {
		Bundle properties = new Bundle();
		properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, lowBitAmbient);
		properties.putBoolean(CanvasWatchFaceService.PROPERTY_BURN_IN_PROTECTION, burnInProtection);
		mEngine.onPropertiesChanged(properties);
	}

	public void setVisible(boolean visible) {
		mEngine.setVisible(visible);
	}

	public void setAmbientMode(boolean inAmbientMode) {
		mEngine.setInAmbientMode(inAmbientMode);
	}

	public void setInterruptionFilter(int interruptionFilter) {
		mEngine.setInterruptionFilter(interruptionFilter);
	}

	/** the system's once-a-minute tick */
	public void timeTick() {
		mEngine.onTimeTick();
	}

	/** another face is chosen: the engine goes */
	public void detach() {
		mEngine.destroy();
	}

	/** the screen: a canvas on mScreen, the whole screen each frame */
	private class ScreenHolder implements SurfaceHolder {
		private boolean mLocked;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (mLocked)
				throw new IllegalStateException("canvas already locked");
			mLocked = true;
			return new Canvas(mScreen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			if (!mLocked)
				throw new IllegalStateException("canvas not locked");
			mLocked = false;
			mFrames++;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(mFrame);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		/** no system surface is behind this screen */
		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
