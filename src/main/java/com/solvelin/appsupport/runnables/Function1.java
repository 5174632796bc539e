/*
 * Callback whose run takes one argument and returns an R value.
 */
package com.solvelin.appsupport.runnables;

public interface Function1<R, T1> { R run(T1 p1); }
