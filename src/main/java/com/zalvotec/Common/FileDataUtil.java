/*
 * Decodes a bitmap file through BitmapFactory, casting the untyped options argument to
 * BitmapFactory.Options; null options decode with defaults, and any failure, including an options
 * object of the wrong type, is printed and yields null.
 */
package com.zalvotec.Common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FileDataUtil {
	public static Bitmap loadBitmap(String filepath, Object options)
			throws IOException {
		Bitmap ret = null;

		FileInputStream fis = null;
		boolean isFIS = false;
		BufferedInputStream bis = null;
		boolean isBIS = false;

		try {
			try {
				ret = BitmapFactory.decodeFile(filepath,
						(BitmapFactory.Options)options);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		} finally {
			if (isFIS) {
				try {
					fis.close();
				} catch (Throwable e) {
				}
			}

			if (isBIS) {
				try {
					bis.close();
				} catch (Throwable e) {
				}
			}
		}

		return ret;
	}
}
