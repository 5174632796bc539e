/*
 * Supplies the watch face's drawing engine by wrapping a GenericEngine, which is built with a
 * config manager for this service. The wrapper's constructor creates the inner engine, so it is in
 * place before onCreate or onDraw use it. The anonymous subclass sends each tick back to the
 * wrapper and lets the timer run only while the face is visible and not in ambient mode. onCreate
 * sets the face style before starting the inner engine, and onDraw passes the canvas and bounds
 * straight to it.
 */
package com.solvelin.wear.faces.generic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.common.GenericEngine;
import com.solvelin.wear.faces.wearapp.BaseWatchFaceService;

public class GenericWearableService extends BaseWatchFaceService {

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        return new Engine();
    }

    protected class Engine extends BaseWatchFaceService.Engine<GenericConfig, GenericEngine> {

        public Engine() {
            super();

            // mEngine is the inherited field that onCreate and onDraw use. The anonymous subclass
            // ties the inner engine's timer callbacks to this wrapper's state.
            mEngine = new GenericEngine(GenericWearableService.this, GenericConfigFactory.createManager(GenericWearableService.this)) {

                @Override
                public void tick() {
                    Engine.this.tick();
                }

                @Override
                public boolean shouldTimerBeRunning() {
                    // For example, when the face is visible but ambient, this returns false and
                    // the timer stops.
                    return Engine.this.isVisible() && !Engine.this.isInAmbientMode();
                }
            };
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The style is applied before mEngine.create(), so it is already set when the inner
            // engine starts.
            setWatchFaceStyle(new WatchFaceStyle.Builder(GenericWearableService.this)
                    .setCardPeekMode(0)
                    .setBackgroundVisibility(0)
                    .setShowSystemUiTime(false)
                    .build());

            mEngine.create();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            mEngine.draw(canvas, bounds);
        }
    }
}
