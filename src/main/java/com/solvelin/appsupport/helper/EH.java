package com.solvelin.appsupport.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class EH {
	public static String
		DIRECTORY_MUSIC = android.os.Environment.DIRECTORY_MUSIC, /* Folder for user music clips. */
		DIRECTORY_PODCASTS = android.os.Environment.DIRECTORY_PODCASTS, /* Folder for user podcasts. */
		DIRECTORY_RINGTONES = android.os.Environment.DIRECTORY_RINGTONES, /* Folder for user ringtones. */
		DIRECTORY_ALARMS = android.os.Environment.DIRECTORY_ALARMS, /* Folder for user alarm sounds. */
		DIRECTORY_NOTIFICATIONS = android.os.Environment.DIRECTORY_NOTIFICATIONS, /* Folder for user notification sounds. */
		DIRECTORY_PICTURES = android.os.Environment.DIRECTORY_PICTURES, /* Folder for user pictures. */
		DIRECTORY_MOVIES = android.os.Environment.DIRECTORY_MOVIES, /* Folder for user movies. */
		DIRECTORY_DOWNLOADS = android.os.Environment.DIRECTORY_DOWNLOADS, /* Folder for users downloaded files. */
		DIRECTORY_DCIM = android.os.Environment.DIRECTORY_DCIM, /* The traditional location for pictures and videos when mounting the device as a camera. */
		DIRECTORY_DOCUMENTS = android.os.Environment.DIRECTORY_DOCUMENTS /* Folder for user defined folders */
	;

	/**
	 * get possible paths for storing and saving
	 */
	public static File[] getPossibleStorageDirs(Context context, String type) {
		// type: one of Environment.DIRECTORY_MUSIC, etc
		boolean kitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		return new File[]{
			kitkat ? Environment.getExternalStoragePublicDirectory(
				type) : null,
			// app specific directory on the external storage
			kitkat ? context.getExternalFilesDir(type) /* kitkat guard */ : null,
			// the directory on the external storage root
			new File(Environment.getExternalStorageDirectory(), type),
			// additionally set a writable path also from android's internal storage
			context.getFilesDir()
		};
	}

	/**
	 * get possible paths for storing and cache
	 */
	public static File[] getPossibleCacheDirs(Context context) {
		return new File[]{
			// app specific cache directory on the external storage
			context.getExternalCacheDir(),
			// additionally set a writable path also from android's internal storage
			context.getCacheDir(),
			context.getFilesDir(),
		};
	}

	/**
	 * get the first writable directory path
	 */
	public static File findFirstWritableDirectory(String suffix, File... dirs) {
		for (int i = 0; i < dirs.length; i++) {
			File dir;
			if (suffix != null && dirs[i] != null)
				dir = new File(dirs[i].getAbsolutePath(), suffix);
			else
				dir = dirs[i];
			if (tryMakeWriteableDir(dir)) return dir;
		}
		throw new RuntimeException("Writable path could not be found");
	}

	public static boolean tryMakeWriteableDir(File dir) {
		return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
	}
}
