/*
 * Hosts a GenericEngine in a SurfaceView for an in-app preview: setup() builds an engine whose
 * tick() invalidates the view and whose timer stops once the view leaves the window, and draw()
 * hands the canvas to that engine.
 */
package com.solvelin.wear.faces.generic.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.mode.LivePaint;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericEngine;

public class EngineSurfaceView extends SurfaceView {
	public EngineSurfaceView(Context context) {
		super(context);
	}

	public EngineSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EngineSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EngineSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	GenericEngine mEngine;
	boolean mDetached;


	public void setup(ConfigManager<GenericConfig> cm) {
		// tick() only schedules a redraw through invalidate(), so the engine paints during the
		// next draw() pass.
		mEngine = new GenericEngine(getContext(), cm) {
			@Override
			public void tick() {
				EngineSurfaceView.this.invalidate();
			}

			@Override
			public boolean shouldTimerBeRunning() {
				return !mDetached;
			}
		};
		setWillNotDraw(false); // a SurfaceView skips draw() unless told otherwise
		// Preview mode draws the brightness veil as an oval inside the view bounds.
		mEngine.setPreviewMode(true);
		mEngine.create();
	}

	@Override
	protected void onDetachedFromWindow() {
		mDetached = true; // the preview's timer stops
		super.onDetachedFromWindow();
	}

	@Override
	public void draw(Canvas g) {
		super.draw(g);
		if (mEngine != null)
			mEngine.draw(g, new Rect(0, 0, getWidth(), getHeight()));
		else {
			// Shown when setup() has not run; the text baseline sits one text size down so the
			// words are visible at the top-left.
			LivePaint paint = new LivePaint(Color.RED);
			g.drawText("initialize() was not called!", 0, paint.getTextSize(), paint);
		}
	}
}
