/*
 * Stand-in for a purchase of the Play in-app billing helper (com.solvelin.payment.util): the billing
 * service can't be had here, so no purchase is ever made; the type is only handed around.
 */
package com.solvelin.payment.util;

public class Purchase {
	private Purchase() {
	}
}
