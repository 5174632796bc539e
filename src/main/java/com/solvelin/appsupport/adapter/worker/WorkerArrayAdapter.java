/*
 * Binds list items to reusable views, each carrying a holder object as its tag, and queues
 * background work on a shared WorkerThread only when a row's item changes. getView asks
 * getRecycledItemView for a holder. That method reuses the tag of convertView, or builds a holder
 * and view through the abstract getNewRecycledItem and getNewView, then records whether the item
 * differs and cancels any pending task if it does. runTask then wraps the holder in a WorkerTask
 * and hands it to the worker, unless itemHasTask returns false; subclasses override runTask to
 * supply the real work.
 */
package com.solvelin.appsupport.adapter.worker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvotec.debug.D;

import java.util.List;

/**
 * Hold image background retrieve.
 * Get the view from cache to recycle it.
 */
public abstract class WorkerArrayAdapter<T, WRI extends WorkerRecycledItem<T>> extends ArrayAdapter<T> {

    protected Activity activity;
    protected WorkerThread worker;


    public WorkerArrayAdapter(Activity activity, int layoutResourceId, WorkerThread worker, List<T> objects) {
        super(activity, layoutResourceId, objects);
        this.activity = activity;
        this.worker = worker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WRI recycledView = getRecycledItemView(convertView, position);


        // A view rebound to the same item skips the task, so the row is not reloaded.
        if (recycledView.itemHasChanged) {

            // ##### run the item's task in the background worker

            runTask(recycledView);
        }


        if (recycledView.itemRootLayout == null) throw new Error("invalid recycledView.itemRootLayout=" + recycledView.itemRootLayout);
        return recycledView.itemRootLayout;
    }

    protected WRI getRecycledItemView(View convertView, int position) {

        T item = getItem(position);

        boolean createNewView = false;
        boolean itemHasChanged = false;

        if (convertView == null)
            createNewView = true;

        WRI recycledView = null;

        if (!createNewView) {
            Object tag = convertView.getTag();
            if (tag == null)
                createNewView = true;
            else {
                recycledView = (WRI) tag;
                createNewView = mustCreateNewView(recycledView);
            }
        }


        if (createNewView) {
            // ##### inflate a new View
            recycledView = getNewRecycledItem();

            View childView = getNewView(recycledView);
            // ##### stores the items of the current View in a data structure (Container)
            childView.setTag(recycledView);
            recycledView.itemRootLayout = childView;
        }

        // This compares by reference, not equals, so an equal but distinct object counts as a
        // change; a new holder has a null item, so any non-null item counts as changed.
        itemHasChanged = (recycledView.item != item);


        // ##### set the contents of the item
        recycledView.item = item;

        // Cancels the old item's task before it can deliver results into a holder that now shows
        // another item.
        if (itemHasChanged)
            if (recycledView.task != null) {
                worker.cancelTask(recycledView);
            }

        recycledView.itemHasChanged = itemHasChanged;

        return recycledView;
    }


    /**
     * Returning true discards the tagged view and builds a fresh one.
     */
    public boolean mustCreateNewView(WRI recycledView) {
        return false;
    }


    protected void runTask(WRI recycledView) {
        runTask(recycledView, new WorkerTask<T, WRI>(activity, recycledView, worker) {

            @Override
            public boolean runTask() {
                D.e("Override and add here background code!");
                return false;
            }

        });
    }

    protected void runTask(WRI recycledView, WorkerTask task) {
        if (itemHasTask(recycledView)) {
            recycledView.task = task;
            worker.addTask(recycledView.task);
        }
    }

    protected boolean itemHasTask(WRI recycledView) {
        return true;
    }


    abstract public WRI getNewRecycledItem();

    abstract public View getNewView(WRI recycledView);

}
