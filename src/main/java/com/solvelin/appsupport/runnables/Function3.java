/*
 * Callback whose run takes three arguments and returns an R value.
 */
package com.solvelin.appsupport.runnables;

public interface Function3<R, T1, T2, T3> { R run(T1 p1, T2 p2, T3 p3); }
