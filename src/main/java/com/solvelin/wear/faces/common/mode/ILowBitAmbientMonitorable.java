package com.solvelin.wear.faces.common.mode;

/**
 * Implemented by objects that adapt to low-bit ambient mode; WatchFaceMode pushes the changes.
 */
public interface ILowBitAmbientMonitorable {
	void setLowBitAmbient(boolean lowBitAmbient);
}
