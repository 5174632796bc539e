/*
 * Base for background work bound to one holder: run calls runTask on the worker thread and, if it
 * returns true and no cancel came, posts the finish callback to the UI thread. That callback fires
 * the listener only while the holder still points at this task, then clears the holder's task
 * field.
 */
package com.solvelin.appsupport.adapter.worker;

import android.app.Activity;

public abstract class WorkerTask<T, WRI extends WorkerRecycledItem<T>> implements Runnable {

	protected Activity activity;
	protected WRI recycledView;
	public boolean canceled;
    protected Runnable onLoadFinishedListener;
    protected Runnable onLoadFinishedPrivateListener = new Runnable() {

        @Override
        public void run() {
            if (recycledView.task == WorkerTask.this) {
                onLoadFinishedListener.run();
                recycledView.task = null;
            }
        }
    };


    public WorkerTask(Activity activity, WRI recycledView, Runnable onLoadFinishedListener) {
        this.activity = activity;
        this.recycledView = recycledView;
        this.onLoadFinishedListener = onLoadFinishedListener;
    }

    @Override
    public void run() {
        if (canceled)
            return;

        boolean success = runTask();

        if (canceled)
            return;

        if (success)
            activity.runOnUiThread(onLoadFinishedPrivateListener);          // use UI thread
    }


    public abstract boolean runTask();


	public void cancel() {
		canceled = true;
	}

}
