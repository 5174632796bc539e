// Stand-in for Google Play services' com.google.android.gms.common.api.Status: a status code,
// 0 meaning success.
package com.google.android.gms.common.api;

public final class Status implements Result {
	public static final Status SUCCESS = new Status(0);
	/** the item asked for is not there */
	public static final Status NOT_FOUND = new Status(4000);

	private final int mStatusCode;

	public Status(int statusCode) {
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public boolean isSuccess() {
		return mStatusCode <= 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public String toString() {
		return "Status{" + mStatusCode + "}";
	}
}
