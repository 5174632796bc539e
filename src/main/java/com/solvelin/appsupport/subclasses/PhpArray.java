/*
 * HashMap with short get and set helpers and an accumulate step. a() stores the new value when the
 * key is absent or maps to null, and otherwise stores the subclass's calculateAdd result. join
 * concatenates entries in the map's iteration order.
 */
package com.solvelin.appsupport.subclasses;

import com.solvelin.appsupport.runnables.Function1;

import java.util.HashMap;

public abstract class PhpArray <K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = -7976163754146109164L;
	
	public V g(K k) { return get(k); }
	public void s(K k, V v) { put(k, v); }
	public void a(K k, V v) {
		V v0 = g(k);
		if(v0 == null)
			v0 = v;
		else
			v0 = calculateAdd(v0, v);
		s(k, v0);
	}
	protected abstract V calculateAdd(V v1, V v2);
	
	/**
	 * Null strings, whether from getItem or from null values, are skipped without adding glue:
	 * entries holding 1, null and 2 with glue "," give "1,2" in the HashMap's order.
	 */
	public String join(String glue, Function1<String, K> getItem) {
		String s = "";
		for(K k : keySet()) {
			String s2 = null;
			if(getItem != null)
				s2 = getItem.run(k);
			else {
				V v = g(k);
				if(v != null)	
					s2 = String.valueOf(v);
			}
			
			if(s2 != null) {
				if(s.length() > 0)
					s += glue;
				s += s2;
			}
		}
		return s;
	}
	
}
