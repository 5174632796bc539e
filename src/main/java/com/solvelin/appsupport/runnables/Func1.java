/*
 * Deprecated callback taking one argument and returning an R value.
 */
package com.solvelin.appsupport.runnables;

@Deprecated public interface Func1<R, T1> {

	R call(T1 p1);
	
}
