/*
 * Holder that adds the loaded bitmap and its source path, empty when none.
 */
package com.solvelin.appsupport.adapter.worker.thumbnail;

import android.graphics.Bitmap;

import com.solvelin.appsupport.adapter.worker.WorkerRecycledItem;

public class ThumbnailRecycledItem<T> extends WorkerRecycledItem<T> {

	public String thumbnailPath = "";
	public Bitmap thumbnailBitmap = null;

}
