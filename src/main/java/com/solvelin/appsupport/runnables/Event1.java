package com.solvelin.appsupport.runnables;

import java.util.ArrayList;

public class Event1<T1> {

	public ArrayList<Runnable1<T1>> actions = null;
	
	public void addListener(Runnable1<T1> action) {
		if(actions == null)
			actions = new ArrayList<>();
		
		actions.add(action);
	}
	
	/**
	 * Runs all registered actions.
	 * Does not clear the actions even when event called only once! This means that you should be wary of running this method multiple times.
	 */
	public void call(T1 p1) {
		if(actions != null)
			for(Runnable1<T1> action : actions)
				action.run(p1);
	}
	
	/**
	 * Calls all registered actions and then removes them all.
	 */
	public void callAndClear(T1 p1) {
		call(p1);
		if(actions != null) {
			actions.clear(); actions = null;
		}
	}
	
}
