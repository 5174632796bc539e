package com.solvelin.appsupport.runnables;

/**
 * Object that can run code with 1 parameter
 * 
 * @see com.solvelin.appsupport.runnables.Event1
 */
@Deprecated public interface Action1<T1> {

	void call(T1 p1);
	
}
