/*
 * Three-level map whose outer entries are PhpArray2D maps created on demand. s() and a() go
 * through getOrCreateArr, so writing under a new outer key first inserts an empty two-level map.
 * g() never creates one and returns null for any missing key. Nested maps route their accumulation
 * to calculateAdd3D.
 */
package com.solvelin.appsupport.subclasses;

public abstract class PhpArray3D <K1, K2, K3, V> extends PhpArray<K1, PhpArray2D<K2, K3, V>> {

	private static final long serialVersionUID = -7976163754146109165L;

	public V g(K1 k1, K2 k2, K3 k3) {
		PhpArray2D<K2, K3, V> arr = g(k1);
		return arr != null ? arr.g(k2, k3) : null;
	}
	public void s(K1 k1, K2 k2, K3 k3, V v) {
		PhpArray2D<K2, K3, V> arr = getOrCreateArr(k1);
		arr.s(k2, k3, v);
	}
	public void a(K1 k1, K2 k2, K3 k3, V v) {
		PhpArray2D<K2, K3, V> arr = getOrCreateArr(k1);
		V v0 = arr.g(k2, k3);
		if(v0 == null)
			v0 = v;
		else
			v0 = calculateAdd3D(v0, v);
		arr.s(k2, k3, v0);
	}
	protected PhpArray2D<K2, K3, V> getOrCreateArr(K1 k1) {
		PhpArray2D<K2, K3, V> arr = g(k1);
		if(arr == null) {
			// The anonymous two-level map sends its calculateAdd2D to this instance's
			// calculateAdd3D, so values merged at any depth combine the same way.
			arr = new PhpArray2D<K2, K3, V>(){
				private static final long serialVersionUID = -8896100616046787099L;
				@Override
				protected V calculateAdd2D(V v1, V v2) {
					return calculateAdd3D(v1, v2);
				}
			};
			s(k1, arr);
		}
		return arr;
	}
	protected abstract V calculateAdd3D(V v1, V v2);
	
	@Override
	protected PhpArray2D<K2, K3, V> calculateAdd(PhpArray2D<K2, K3, V> v1, PhpArray2D<K2, K3, V> v2) {
		return null;
	}

}
