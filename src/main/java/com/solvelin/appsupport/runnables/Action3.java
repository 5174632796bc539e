/*
 * Deprecated callback taking three arguments, invoked through call, returning nothing.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Action3<T1,T2,T3> {

	void call(T1 p1, T2 p2, T3 p3);
	
}
