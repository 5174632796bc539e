/*
 * Stand-in for the Base64 coder of the Play in-app billing helper (com.solvelin.payment.util):
 * standard Base64 with padding, through java.util.Base64.
 */
package com.solvelin.payment.util;

public class Base64 {
	private Base64() {
	}

	public static String encode(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
