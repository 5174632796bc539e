/*
 * Turns the worker adapter into a thumbnail loader: each changed item clears the holder's bitmap
 * and queues a ThumbnailTask sized by getThumbSizeX and getThumbSizeY. Its path comes from
 * getThumbnailPathForItem and its finish calls onLoadFinished. With the default null path, the
 * task only clears the thumbnail.
 */
package com.solvelin.appsupport.adapter.worker.thumbnail;

import android.app.Activity;
import android.view.View;

import com.solvelin.appsupport.adapter.worker.WorkerArrayAdapter;
import com.solvelin.appsupport.adapter.worker.WorkerThread;

import java.util.List;

public abstract class ThumbnailArrayAdapter<T, TRI extends ThumbnailRecycledItem<T>> extends WorkerArrayAdapter<T, TRI> {

	protected int thumbSizeX = 0;
	protected int thumbSizeY = 0;


	public ThumbnailArrayAdapter(Activity activity, int layoutResourceId, WorkerThread worker, List<T> objects) {
		super(activity, layoutResourceId, worker, objects);
	}



	/**
	 * Computed once and cached; zero means unset, so a default of zero is requested again on every
	 * call.
	 */
	protected int getThumbSizeX() {
		if(thumbSizeX == 0) {
			thumbSizeX = getDefaultThumbSizeX();
		}
		return thumbSizeX;
	}
	protected int getThumbSizeY() {
		if(thumbSizeY == 0) {
			thumbSizeY = getDefaultThumbSizeY();
		}
		return thumbSizeY;
	}
	protected abstract int getDefaultThumbSizeX();
	protected abstract int getDefaultThumbSizeY();


	protected String getThumbnailPathForItem(TRI recycledView) {
		return null;			// override and return thumbnail path for recycledView.item
	}

	protected void onLoadFinished(TRI recycledView) {
		// pass
	}



	@Override
	protected TRI getRecycledItemView(View convertView, int position) {
		TRI recycledView = super.getRecycledItemView(convertView, position);

		// With the bitmap null, the task reloads even when the path is the same, because it skips
		// loading only when a bitmap is present.
		if (recycledView.itemHasChanged)
			recycledView.thumbnailBitmap = null;			// will be refreshed inside the background task

		return recycledView;
	}



	@Override
	protected void runTask(TRI recycledView) {
		super.runTask(recycledView, new ThumbnailTask<T>(activity, recycledView, getThumbSizeX(), getThumbSizeY(), new Runnable() {

			@Override
			public void run() {
				ThumbnailArrayAdapter.this.onLoadFinished(recycledView);
			}

		}) {
			@Override
			public String getThumbnailPath() {
				return ThumbnailArrayAdapter.this.getThumbnailPathForItem((TRI)recycledView);
			}

		});
	}

	@Override
	public TRI getNewRecycledItem() {
		return (TRI) new ThumbnailRecycledItem<T>();
	}
}
