/*
 * Three-level map keyed by integers at every level, holding values of any type.
 */
package com.solvelin.appsupport.subclasses;

public class Array3D <V> extends PhpArray3D<Integer, Integer, Integer, V> {
	private static final long serialVersionUID = 7388951258744968065L;
	@Override
	protected V calculateAdd3D(V v1, V v2) {
		return null;
	}
}
