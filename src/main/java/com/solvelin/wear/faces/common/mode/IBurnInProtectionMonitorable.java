package com.solvelin.wear.faces.common.mode;

/**
 * Implemented by objects that adapt when burn-in protection toggles; WatchFaceMode pushes the
 * changes.
 */
public interface IBurnInProtectionMonitorable {
	void setBurnInProtection(boolean burnInProtection);
}
