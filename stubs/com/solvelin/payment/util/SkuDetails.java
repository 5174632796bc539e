/*
 * Stand-in for the product details of the Play in-app billing helper (com.solvelin.payment.util):
 * the billing service can't be had here, so no product is known and no details are made.
 */
package com.solvelin.payment.util;

public class SkuDetails {
	private final String price;

	private SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
