/*
 * Cursor-backed adapter that builds each item lazily through getNewItem and caches it by position.
 * setItems swaps the cursor, drops the cache and notifies observers.
 */
package com.solvelin.appsupport.adapter.recyclable;

import android.database.Cursor;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclableCursorAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclableBaseAdapter<T, VH> {

    protected Cursor cursor;
    protected LongSparseArray<T> items = new LongSparseArray<>();

    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }
    public T getItem(int position) {
        T item = null;
        if (cursor != null) {
            item = items.get(position);
            if (item == null) {
                // The cursor is moved to the row first, so getNewItem reads that row. A null
                // result is never cached, so it is rebuilt on every call.
                cursor.moveToPosition(position);
                item = getNewItem(cursor);
                items.put(position, item);
            }
        }
        return item;
    }
    public abstract T getNewItem(Cursor c);

    public void setItems(Cursor cursor) {
        this.cursor = cursor;
        // Clearing is required because cached positions refer to rows of the previous cursor.
        items.clear();
        notifyDataSetChanged();
    }
}
