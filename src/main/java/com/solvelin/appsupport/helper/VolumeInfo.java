/*
 * Holds a storage volume's path, nullable primary flag and state, and a non-system-drive flag;
 * equals matches a String equal to path and otherwise uses identity.
 */
package com.solvelin.appsupport.helper;

public class VolumeInfo {
	public String path;
	public Boolean primary;
	public String state;
	public boolean isNonSystemDrive;

	public VolumeInfo(String path, boolean isNonSystemDrive) {
		this(path, null, null, isNonSystemDrive);
	}
	public VolumeInfo(String path, Boolean primary, String state, boolean isNonSystemDrive) {
		this.path = path;
		this.primary = primary;
		this.state = state;
		this.isNonSystemDrive = isNonSystemDrive;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof String) ? path.equals(o) : super.equals(o);
	}
}
