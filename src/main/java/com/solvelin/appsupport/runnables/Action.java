package com.solvelin.appsupport.runnables;

/**
 * Object that can run code - like {@link java.lang.Runnable}
 * 
 * @see com.solvelin.appsupport.runnables.Event 
 */
@Deprecated public interface Action {

	void call();
	
}
