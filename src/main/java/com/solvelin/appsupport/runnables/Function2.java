/*
 * Callback whose run takes two arguments and returns an R value.
 */
package com.solvelin.appsupport.runnables;

public interface Function2<R, T1, T2> { R run(T1 p1, T2 p2); }
