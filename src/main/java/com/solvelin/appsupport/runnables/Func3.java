/*
 * Deprecated callback taking three arguments and returning an R value.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Func3<R, T1, T2, T3> {

	R call(T1 p1, T2 p2, T3 p3);
	
}
