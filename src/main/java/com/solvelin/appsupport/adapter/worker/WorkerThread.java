/*
 * Runs queued Runnables one at a time, oldest first, until destroy is called or the thread is
 * interrupted. addTask, cancelTask and destroy lock the task list, and run waits on that list
 * while it is empty, so each notify wakes the loop.
 */
package com.solvelin.appsupport.adapter.worker;

import java.util.ArrayList;

public class WorkerThread extends Thread {

	protected volatile boolean destroyed;

	private ArrayList<Runnable> tasks = new ArrayList<Runnable>();


	public void addTask(Runnable task) {
		if (task == null)
			throw new Error("invalid task=" + task);

		synchronized (tasks) {
			tasks.add(task);
			tasks.notify();
		}

	}


	@Override
	public void run() {
		try {
			while (!destroyed) {
				Runnable task = null;
				synchronized (tasks) {
					if (tasks.size() == 0) {
						if (!destroyed) // destroy() sets the flag before it notifies under this lock
							tasks.wait();
					} else {
						task = tasks.get(0);
						if (task == null)
							throw new Error("invalid task=" + task);

						tasks.remove(task);
					}
				}

				if (task != null)
					task.run();
			}
		} catch (InterruptedException e) {
			// pass
		}
	}

	public void destroy() {
		destroyed = true;
		synchronized (tasks) {
			tasks.notify();
		}
	}


	public void cancelTask(WorkerRecycledItem recycledView) {
		synchronized (tasks) {
			// Removing a task already taken from the queue does nothing, so cancel() also flags a
			// run in progress.
			tasks.remove(recycledView.task);
		}
		recycledView.task.cancel();
		recycledView.task = null;
	}
}
