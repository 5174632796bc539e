package com.solvelin.appsupport.runnables;

import java.util.concurrent.CopyOnWriteArrayList;

public class Event {

	public CopyOnWriteArrayList<Runnable> actions = null;
	
	public void addListener(Runnable action) {
		if(actions == null)
			actions = new CopyOnWriteArrayList<>();
		
		actions.add(action);
	}
	
	/**
	 * Runs all registered actions.
	 * Does not clear the actions even when event called only once! This means that you should be wary of running this method multiple times.
	 */
	public void call() {
		if(actions != null)
			for(Runnable action : actions)
				action.run();
	}
	
	/**
	 * To be used when the event is expected to fire only once. Calls all registered actions and then clears them all.
	 */
	public void callAndClear() {
		if(actions != null) {
			for(Runnable action : actions)
				action.run();
			actions.clear();
		}
	}
	
}
