/*
 * One-argument void callback; Event1 stores these and passes each the call argument.
 */
package com.solvelin.appsupport.runnables;

public interface Runnable1<T1> { void run(T1 p1); }
