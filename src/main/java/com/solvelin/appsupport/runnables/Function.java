/*
 * Callback with no arguments whose run method returns an R value.
 */
package com.solvelin.appsupport.runnables;

public interface Function<R> { R run(); }
