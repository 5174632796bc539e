/*
 * Binds ImageViews to image file paths and decodes their bitmaps off the UI thread with an
 * AsyncTask, after a 500 ms delay. Callers register a view with newImageData, set its path, then
 * call updateImagesAsync. That call picks the entries whose path changed or whose bitmap is
 * missing, clears them, and starts one task that decodes those entries and sets the results on the
 * UI thread. The datas list and each entry's fields are shared between the UI thread and the
 * background task.
 */
package com.zalvotec.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalvotec.debug.D;

import java.util.ArrayList;
import java.util.List;

public class GeneralItemThread {

	/**
	 * The task in flight. Each update cancels it and starts a new one if anything needs loading.
	 */
	AsyncTask<Object, Void, Void> thread = null;
	List<ImageData> datas = new ArrayList<ImageData>();

    public ImageData newImageData(ImageView view) {
        ImageData imd = new ImageData();
        imd.view = view;
        // The entry stays in datas. Later path changes take effect on the next updateImagesAsync
        // call.
        datas.add(imd);
        return imd;
    }


	public void updateImagesAsync() {
		if (thread != null) {
			// Passing true interrupts the background sleep. The InterruptedException is caught, so
			// a cancelled task stops before decoding anything.
			thread.cancel(true);
			thread = null;
		}
		boolean runThread = false;

		for (ImageData data : datas) {
			data.loading = false;
			// Reloads when the path was never loaded, has changed, or the previous decode gave no
			// bitmap. An entry whose path is unchanged and whose bitmap is non-null keeps its
			// image untouched.
			if (data.pathSet == null || !data.pathSet.equals(data.path) || data.bmp == null) {
				data.loading = true;
				// The view is cleared before the old bitmap is recycled, so it never draws a
				// recycled bitmap.
				data.view.setImageBitmap(null);
				data.pathSet = data.path;
				if (data.bmp != null) {
					data.bmp.recycle();
				}
				data.bmp = null;
				runThread = true;
			}
		}

		if (runThread) {
			asyncLoadImage();
		}
	}

	private void asyncLoadImage() {
		thread = new AsyncTask<Object, Void, Void>() {
			@Override
			protected Void doInBackground(Object... params) {
				try {
					// An update made within this 500 ms window cancels the task before it decodes,
					// which batches quick successive path changes.
					Thread.sleep(500);
					for (ImageData data : datas) {
						if (data.loading) {
							Bitmap bmp = null;
							try {
								bmp = BitmapFactory.decodeFile(data.pathSet);
							} catch(Throwable e) {
								D.e("ERROR: "+e.getMessage());
							}
							// A failed decode leaves bmp null, so the next update treats the entry
							// as needing a reload.
							data.bmp = bmp;
						}
					}
				} catch (InterruptedException e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				for (ImageData data : datas) {
					if (data.loading) {
						data.loading = false;
						data.view.setImageBitmap(data.bmp);
					}
				}
			}
		};
		thread.execute();
	}

	/**
	 * pathSet is the path last requested, and loading marks entries the current task must decode
	 * and then publish.
	 */
	public class ImageData {
		public String path;
		public ImageView view;
		String pathSet;
		Bitmap bmp;
		boolean loading = false;
	}

}
