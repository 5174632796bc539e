// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (the service
// can't be had here): only the result code the program compares with.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
