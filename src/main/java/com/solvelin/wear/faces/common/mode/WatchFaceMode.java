/*
 * Holds the watch face's display state and forwards changes to low-bit ambient and burn-in
 * protection to every object registered through sync. Ambient mode and the interruption filter are
 * only stored.
 */
package com.solvelin.wear.faces.common.mode;

import java.util.HashSet;
import java.util.Set;

public class WatchFaceMode {
	protected boolean inAmbientMode;
	protected boolean lowBitAmbient;
	protected boolean burnInProtection;
	protected int interruptionFilter;

	/**
	 * These are HashSets, so syncing the same object twice keeps one entry, and nothing removes
	 * entries.
	 */
	protected Set<IBurnInProtectionMonitorable> mBurnInProtectionMonitors = new HashSet<>();
	protected Set<ILowBitAmbientMonitorable> mLowBitAmbientMonitor = new HashSet<>();

	public boolean isInAmbientMode() {
		return inAmbientMode;
	}

	public void setInAmbientMode(boolean inAmbientMode) {
		this.inAmbientMode = inAmbientMode;
	}

	public boolean isLowBitAmbient() {
		return lowBitAmbient;
	}

	public void setLowBitAmbient(boolean lowBitAmbient) {
		this.lowBitAmbient = lowBitAmbient;
		// Notifies every monitor on each call, even when the value has not changed.
		for (ILowBitAmbientMonitorable m : mLowBitAmbientMonitor)
			m.setLowBitAmbient(lowBitAmbient);
	}

	public boolean hasBurnInProtection() {
		return burnInProtection;
	}

	public void setBurnInProtection(boolean burnInProtection) {
		this.burnInProtection = burnInProtection;
		for (IBurnInProtectionMonitorable m : mBurnInProtectionMonitors)
			m.setBurnInProtection(burnInProtection);
	}

	public int getInterruptionFilter() {
		return interruptionFilter;
	}

	public void setInterruptionFilter(int interruptionFilter) {
		this.interruptionFilter = interruptionFilter;
	}

	/**
	 * Registers item under each monitor interface it implements and applies the current values at
	 * once, so it matches the mode immediately. Returning item allows paint = mode.sync(new
	 * LivePaint()).
	 */
	public <T> T sync(T item) {
		if (item instanceof IBurnInProtectionMonitorable) {
			mBurnInProtectionMonitors.add((IBurnInProtectionMonitorable) item);
			((IBurnInProtectionMonitorable) item).setBurnInProtection(burnInProtection);
		}
		if (item instanceof ILowBitAmbientMonitorable) {
			mLowBitAmbientMonitor.add((ILowBitAmbientMonitorable) item);
			((ILowBitAmbientMonitorable) item).setLowBitAmbient(lowBitAmbient);
		}

		return item;
	}
}
