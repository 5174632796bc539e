/*
 * Two-level map whose outer entries are inner PhpArray maps created on demand. s() and a() go
 * through getOrCreateArr, so writing under a new outer key first inserts an empty inner map. g()
 * never creates one and returns null for a missing outer key. Inner maps route their accumulation
 * to calculateAdd2D.
 */
package com.solvelin.appsupport.subclasses;

public abstract class PhpArray2D <K1, K2, V> extends PhpArray<K1, PhpArray<K2, V>> {

	private static final long serialVersionUID = -7976163754146109165L;

	public V g(K1 k1, K2 k2) {
		PhpArray<K2, V> arr = g(k1);
		return arr != null ? arr.g(k2) : null;
	}
	public void s(K1 k1, K2 k2, V v) {
		PhpArray<K2, V> arr = getOrCreateArr(k1);
		arr.s(k2, v);
	}
	public void a(K1 k1, K2 k2, V v) {
		PhpArray<K2, V> arr = getOrCreateArr(k1);
		V v0 = arr.g(k2);
		if(v0 == null)
			v0 = v;
		else
			v0 = calculateAdd2D(v0, v);
		arr.s(k2, v0);
	}
	protected PhpArray<K2, V> getOrCreateArr(K1 k1) {
		PhpArray<K2, V> arr = g(k1);
		if(arr == null) {
			// The anonymous inner map forwards calculateAdd to this outer instance's
			// calculateAdd2D, so calling a() on an inner map directly combines values the same way
			// a(k1, k2, v) does.
			arr = new PhpArray<K2, V>(){
				private static final long serialVersionUID = -8896100616046787099L;
				@Override
				protected V calculateAdd(V v1, V v2) {
					return calculateAdd2D(v1, v2);
				}
			};
			s(k1, arr);
		}
		return arr;
	}
	protected abstract V calculateAdd2D(V v1, V v2);
	
	@Override
	protected PhpArray<K2, V> calculateAdd(PhpArray<K2, V> v1, PhpArray<K2, V> v2) {
		return null;
	}

}
