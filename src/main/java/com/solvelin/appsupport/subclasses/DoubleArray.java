/*
 * Single-level map of doubles where adding to an occupied key sums the two values.
 */
package com.solvelin.appsupport.subclasses;

public class DoubleArray <K> extends PhpArray<K, Double> {

	private static final long serialVersionUID = -7976163754146109164L;

	@Override
	protected Double calculateAdd(Double v1, Double v2) {
		return v1 + v2;
	}

}
