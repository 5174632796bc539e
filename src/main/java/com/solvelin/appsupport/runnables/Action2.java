/*
 * Deprecated callback taking two arguments, invoked through call, returning nothing.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Action2<T1,T2> {

	void call(T1 p1, T2 p2);
	
}
