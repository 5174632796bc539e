/*
 * Two-level map keyed by integers at both levels, holding values of any type.
 */
package com.solvelin.appsupport.subclasses;

public class Array2D <V> extends PhpArray2D<Integer, Integer, V> {
	private static final long serialVersionUID = 7388951258744968065L;
	@Override
	protected V calculateAdd2D(V v1, V v2) {
		return null;
	}
}
