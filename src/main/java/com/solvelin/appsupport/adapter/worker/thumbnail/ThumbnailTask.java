/*
 * Loads the bitmap for the holder's current path on the worker thread and returns true only when a
 * new non-null bitmap was set and the task was not canceled. A path that matches the stored one,
 * with a bitmap present, is skipped; a new path recycles the old bitmap first; a null path or an
 * error clears both path and bitmap.
 */
package com.solvelin.appsupport.adapter.worker.thumbnail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.solvelin.appsupport.adapter.worker.WorkerTask;
import com.zalvotec.Common.BitmapLoader;
import com.zalvotec.debug.D;

import java.io.IOException;

public abstract class ThumbnailTask<T> extends WorkerTask<T, ThumbnailRecycledItem<T>> {

	protected int thumbSizeX;
	protected int thumbSizeY;


	public ThumbnailTask(Activity activity, ThumbnailRecycledItem<T> recycledView, int thumbSizeX, int thumbSizeY, Runnable onLoadFinishedListener) {
		super(activity, recycledView, onLoadFinishedListener);

		this.thumbSizeX = thumbSizeX;
		this.thumbSizeY = thumbSizeY;
	}


	public abstract String getThumbnailPath();



	@Override
	public boolean runTask() {
		boolean changed = false;
		try {
			if (canceled)
				return false;

			String thumbnailPath = getThumbnailPath();

			if (canceled)
				return false;

			if (thumbnailPath != null) {
				// Example: path "a.jpg" requested again while a bitmap is set leaves changed
				// false, so no finish callback runs.
				if ((recycledView.thumbnailPath.equals(thumbnailPath)) && (recycledView.thumbnailBitmap != null))
					D.w("thumb already set");
				else {
					recycledView.thumbnailPath = thumbnailPath;
					if (recycledView.thumbnailBitmap != null)
						recycledView.thumbnailBitmap.recycle();

					recycledView.thumbnailBitmap = null;
					changed = true;

					Bitmap bmp = null;
					try {
						bmp = loadThumbnail(thumbnailPath);
					} catch (Throwable e) {
						e.printStackTrace();
						// The path is already stored and the bitmap is null, so a later request
						// with the same path loads again.
						return false;
					}

					recycledView.thumbnailBitmap = bmp;
				}
			} else {
				recycledView.thumbnailPath = "";
				if (recycledView.thumbnailBitmap != null)
					recycledView.thumbnailBitmap.recycle();

				recycledView.thumbnailBitmap = null;
			}
		} catch (Throwable throwable) {
			if (throwable instanceof InterruptedException) {
				D.w("interupted for item=" + recycledView.item);
				return false;
			}

			D.w("error loading thumb for item=" + recycledView.item);
			throwable.printStackTrace();

			recycledView.thumbnailPath = "";
			if (recycledView.thumbnailBitmap != null)
				recycledView.thumbnailBitmap.recycle();

			recycledView.thumbnailBitmap = null;
		}


		return !canceled && changed && recycledView.thumbnailBitmap != null;
	}


	public Bitmap loadThumbnail(String thumbnailPath) throws IOException {
		Bitmap bmp;

		// Target size for the loader, thumbSizeX by thumbSizeY from the origin.
		Rect source = new Rect(0, 0, thumbSizeX, thumbSizeY);

		// Only these two schemes go to the URL loader; any other string is passed to the file
		// loader as a path.
		if (thumbnailPath.startsWith("http://") || thumbnailPath.startsWith("https://"))
			bmp = BitmapLoader.getNativeBitmapFromUrl(thumbnailPath, source);
		else
			bmp = BitmapLoader.getNativeBitmapFromFile(thumbnailPath, source);

		return bmp;
	}

}
