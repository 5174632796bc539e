/*
 * Void callback whose run method takes two arguments and returns nothing.
 */
package com.solvelin.appsupport.runnables;

public interface Runnable2<T1, T2> { void run(T1 p1, T2 p2); }
