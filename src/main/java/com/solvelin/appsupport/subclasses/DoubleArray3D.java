/*
 * Three-level map of doubles where adding to an occupied cell sums the stored and new values.
 */
package com.solvelin.appsupport.subclasses;

public class DoubleArray3D <K1, K2, K3> extends PhpArray3D<K1, K2, K3, Double> {
	private static final long serialVersionUID = 1898650240866665597L;
	@Override
	protected Double calculateAdd3D(Double v1, Double v2) {
		return v1 + v2;
	}

}
