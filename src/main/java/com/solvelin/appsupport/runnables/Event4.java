package com.solvelin.appsupport.runnables;

import java.util.ArrayList;

public class Event4<T1,T2,T3,T4> {

	public ArrayList<Runnable4<T1,T2,T3,T4>> actions = null;
	
	public void addListener(Runnable4<T1,T2,T3,T4> action) {
		if(actions == null)
			actions = new ArrayList<>();
		
		actions.add(action);
	}
	
	/**
	 * Runs all registered actions.
	 * Does not clear the actions even when event called only once! This means that you should be wary of running this method multiple times.
	 */
	public void call(T1 p1, T2 p2, T3 p3, T4 p4) {
		if(actions != null)
			for(Runnable4<T1,T2,T3,T4> action : actions)
				action.run(p1, p2, p3, p4);
	}
	
	/**
	 * Calls all registered actions and then removes them all.
	 */
	public void callAndClear(T1 p1, T2 p2, T3 p3, T4 p4) {
		call(p1, p2, p3, p4);
		if(actions != null) {
			actions.clear(); actions = null;
		}
	}
	
}
