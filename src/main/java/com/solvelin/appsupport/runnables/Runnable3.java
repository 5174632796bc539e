/*
 * Void callback whose run method takes three arguments and returns nothing.
 */
package com.solvelin.appsupport.runnables;

public interface Runnable3<T1, T2, T3> { void run(T1 p1, T2 p2, T3 p3); }
