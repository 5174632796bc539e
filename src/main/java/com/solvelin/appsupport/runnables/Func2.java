/*
 * Deprecated callback taking two arguments and returning an R value.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Func2<R, T1, T2> {

	R call(T1 p1, T2 p2);
	
}
