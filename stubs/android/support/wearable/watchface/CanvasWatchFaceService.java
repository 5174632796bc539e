// Stand-in for the Wearable support library's android.support.wearable.watchface.CanvasWatchFaceService
// (with its Engine): the service side of a watch face that Wear OS runs. The Wear OS host can't be
// had here; WatchFaceHost (same package) does its part: it has the service create its engine, hands
// the engine a SurfaceHolder, visibility, ambient mode, properties, interruption filter and time
// ticks. invalidate() posts a frame to the main looper; the frame is drawn by onDraw(Canvas, Rect)
// on the canvas of the host's SurfaceHolder.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CanvasWatchFaceService extends Service {
	/** keys of the Bundle handed to onPropertiesChanged */
	public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
	public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

	/** interruption filters (those of the notification manager) */
	public static final int INTERRUPTION_FILTER_ALL = 1;

	private final List<Engine> mEngines = new ArrayList<>();

	public abstract Engine onCreateEngine();

	/** the stand-in host talks to the engines directly, not through a binder */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		for (Engine e : new ArrayList<>(mEngines))
			e.destroy();
		super.onDestroy();
	}

	/** what the host does when a watch face is chosen: a new engine for its surface */
	Engine createEngine(SurfaceHolder holder) {
		Engine e = onCreateEngine();
		mEngines.add(e);
		e.mHolder = holder;
		e.onCreate(holder);
		return e;
	}

	public class Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final Runnable mDrawFrame = new Runnable() {
			@Override
			public void run() {
				mDrawPending = false;
				drawFrame();
			}
		};
		private boolean mDrawPending, mDestroyed;
		private SurfaceHolder mHolder;
		WatchFaceStyle mStyle;
		private boolean mVisible, mInAmbientMode;
		private int mInterruptionFilter = INTERRUPTION_FILTER_ALL;

		public Engine() {
		}

		public void onCreate(SurfaceHolder holder) {
		}

		public void onDestroy() {
		}

		public void onDraw(Canvas canvas, Rect bounds) {
		}

		public void onVisibilityChanged(boolean visible) {
		}

		public void onAmbientModeChanged(boolean inAmbientMode) {
		}

		public void onPropertiesChanged(Bundle properties) {
		}

		public void onInterruptionFilterChanged(int interruptionFilter) {
		}

		public void onTimeTick() {
		}

		public boolean isVisible() {
			return mVisible;
		}

		public boolean isInAmbientMode() {
			return mInAmbientMode;
		}

		public void setWatchFaceStyle(WatchFaceStyle style) {
			mStyle = style;
		}

		/** asks for a new frame: drawn on the main looper (several requests make one frame) */
		public void invalidate() {
			if (!mDrawPending && !mDestroyed) {
				mDrawPending = true;
				mHandler.post(mDrawFrame);
			}
		}

		private void drawFrame() {
			if (mHolder == null || mDestroyed)
				return;
			Canvas canvas = mHolder.lockCanvas();
			if (canvas == null)
				return;
			try {
				onDraw(canvas, mHolder.getSurfaceFrame());
			} finally {
				mHolder.unlockCanvasAndPost(canvas);
			}
		}

		// the host's calls

		void setVisible(boolean visible) {
			if (visible != mVisible) {
				mVisible = visible;
				onVisibilityChanged(visible);
			}
		}

		void setInAmbientMode(boolean inAmbientMode) {
			if (inAmbientMode != mInAmbientMode) {
				mInAmbientMode = inAmbientMode;
				onAmbientModeChanged(inAmbientMode);
			}
		}

		void setInterruptionFilter(int interruptionFilter) {
			if (interruptionFilter != mInterruptionFilter) {
				mInterruptionFilter = interruptionFilter;
				onInterruptionFilterChanged(interruptionFilter);
			}
		}

		void destroy() {
			if (!mDestroyed) {
				setVisible(false);
				mDestroyed = true;
				mHandler.removeCallbacks(mDrawFrame);
				onDestroy();
				mEngines.remove(this);
			}
		}
	}
}
