// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a
// GoogleApiClient is built with (Wearable.API).
package com.google.android.gms.common.api;

public final class Api {
	private final String mName;

	public Api(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return mName;
	}
}
