/*
 * Deprecated callback taking four arguments, invoked through call, returning nothing.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Action4<T1,T2,T3,T4> {

	void call(T1 p1, T2 p2, T3 p3, T4 p4);
	
}
