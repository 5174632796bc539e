/*
 * Stand-in for the inventory of the Play in-app billing helper (com.solvelin.payment.util): the
 * billing service can't be had here. The inventory the stand-in answers with is empty: it holds no
 * purchase (so "no_ads" is not bought) and no product details.
 */
package com.solvelin.payment.util;

public class Inventory {
	Inventory() {
	}

	public Purchase getPurchase(String sku) {
		return null;
	}

	public SkuDetails getSkuDetails(String sku) {
		return null;
	}
}
