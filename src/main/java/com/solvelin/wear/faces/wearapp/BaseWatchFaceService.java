package com.solvelin.wear.faces.wearapp;

import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.solvelin.wear.faces.common.config.BaseConfig;
import com.solvelin.wear.faces.common.engine.BaseEngine;

/**
 * Watch face service whose engine hands the host's events on to a BaseEngine (set by the subclass)
 */
public abstract class BaseWatchFaceService extends CanvasWatchFaceService {

	public class Engine<BC extends BaseConfig, E extends BaseEngine<BC>> extends CanvasWatchFaceService.Engine {
		protected E mEngine;

		public Engine() {
			super();
		}

		public E getEngine() {
			return mEngine;
		}

		public void tick() {
			invalidate();
		}

		@Override
		public void onPropertiesChanged(Bundle properties) {
			super.onPropertiesChanged(properties);
			mEngine.getMode().setLowBitAmbient(properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false));
			mEngine.getMode().setBurnInProtection(properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false));
			invalidate();
		}

		@Override
		public void onAmbientModeChanged(boolean inAmbientMode) {
			super.onAmbientModeChanged(inAmbientMode);
			mEngine.getMode().setInAmbientMode(inAmbientMode);
			// in ambient mode a running timer updates rarely (updates the timer)
			mEngine.getUpdateTimer().setIsRare(inAmbientMode);
			invalidate();
		}

		@Override
		public void onInterruptionFilterChanged(int interruptionFilter) {
			super.onInterruptionFilterChanged(interruptionFilter);
			mEngine.getMode().setInterruptionFilter(interruptionFilter);
			invalidate();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// in sync with the other nodes while shown (reconnecting takes in what changed meanwhile)
			if (visible)
				mEngine.getConfigManager().connect();
			else
				mEngine.getConfigManager().disconnect();
			mEngine.getUpdateTimer().update();
		}

		@Override
		public void onTimeTick() {
			super.onTimeTick();
			invalidate();
		}

		@Override
		public void onDestroy() {
			mEngine.getUpdateTimer().stop();
			mEngine.getConfigManager().disconnect();
			super.onDestroy();
		}
	}
}
