// Stand-in for Google Play services' com.google.android.gms.wearable.Node: a device of the
// Data Layer stand-in, known by its id.
package com.google.android.gms.wearable;

public interface Node {
	String getId();
}
