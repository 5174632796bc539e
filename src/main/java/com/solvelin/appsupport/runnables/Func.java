package com.solvelin.appsupport.runnables;

/**
 * Object that can run code - like {@link com.solvelin.appsupport.runnables.Action} with a return value 
 *
 * @param <R> return type
 */
@Deprecated public interface Func<R> {

	R call();
	
}
