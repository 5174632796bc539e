package com.solvelin.appsupport.adapter.recyclable;

import android.support.v7.widget.RecyclerView;

/**
 * Context can be retrieved via view (view.getContext()).
 */
public abstract class RecyclableBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract T getItem(int position);

}
