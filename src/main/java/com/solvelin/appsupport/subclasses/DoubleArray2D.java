/*
 * Two-level map of doubles where adding to an occupied cell sums the stored and new values.
 */
package com.solvelin.appsupport.subclasses;

public class DoubleArray2D<K1, K2> extends PhpArray2D<K1, K2, Double> {
	private static final long serialVersionUID = -438413281048941599L;
	@Override
	protected Double calculateAdd2D(Double v1, Double v2) {
		return v1 + v2;
	}
}
