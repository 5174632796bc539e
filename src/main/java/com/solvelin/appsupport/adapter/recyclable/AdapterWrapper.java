/*
 * Gives callers one API for count, item lookup and change notification over either adapter type.
 * Each constructor sets only its own field, and every method checks baseAdapter first.
 */
package com.solvelin.appsupport.adapter.recyclable;

import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

/** Wrapper for usage of either a BaseAdapter or a RecyclableBaseAdapter */
public class AdapterWrapper {

    BaseAdapter baseAdapter;
    RecyclableBaseAdapter<?, ?> recyclerAdapter;

    public AdapterWrapper(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }
    public AdapterWrapper(RecyclableBaseAdapter<?, ?> recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
    }

    public int getCount() {
        // If the constructor was given null, neither field is set: count is 0, getItem returns
        // null and notifyDataSetChanged does nothing.
        return baseAdapter != null ? baseAdapter.getCount() : (recyclerAdapter != null ? recyclerAdapter.getItemCount() : 0);
    }
    public Object getItem(int n) {
        return baseAdapter != null ? baseAdapter.getItem(n) : (recyclerAdapter != null ? recyclerAdapter.getItem(n) : null);
    }
    public void notifyDataSetChanged() {
        if (baseAdapter != null)
            baseAdapter.notifyDataSetChanged();
        else if (recyclerAdapter != null)
            recyclerAdapter.notifyDataSetChanged();
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }
    /**
     * Returns null when the wrapper holds a BaseAdapter.
     */
    public RecyclerView.Adapter<?> getRecyclerAdapter() {
        return recyclerAdapter;
    }
    /**
     * Returns whichever adapter is held, typed as Object; use getBaseAdapter or getRecyclerAdapter
     * when the concrete type matters.
     */
    public Object getAdapter() {
        return baseAdapter != null ? baseAdapter : (recyclerAdapter != null ? recyclerAdapter : null);
    }

}
