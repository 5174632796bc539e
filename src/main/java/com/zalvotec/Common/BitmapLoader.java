/*
 * Decodes images into Android Bitmaps from files, URLs or assets, each source wrapped in a
 * StreamRetrieval that opens a fresh InputStream on every get(). The public entry points build
 * LoadOptions from a shrink rectangle, a sample size or an extension, and all of them end in
 * getBitmapFromStream or getNativeBitmapFromStream. getBitmapFromStream sends tga and dds data to
 * their own decoders and everything else to the BitmapFactory path. That path may open the source
 * twice, once for dimensions and once to decode, so a retrieval must be able to reopen its data;
 * every stream is closed in a finally block.
 */
package com.zalvotec.Common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.zalvotec.debug.D;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Loads a bitmap using a <code>StreamRetrieval</code>.
 * 
 */
public class BitmapLoader {

	public BitmapLoader() {

	}

	public static FileStreamRetrieval fileStreamRetrieval = new FileStreamRetrieval();
	public static UrlStreamRetrieval urlStreamRetrieval = new UrlStreamRetrieval();
	
	/**
	 * The format is taken from the text after the last dot of the path, so a file named x.TGA goes
	 * to the Targa decoder whatever its contents.
	 */
	public static Bitmap getBitmapFromFile(String filepath, Rect shrinkR)
			throws IOException {
		FileStreamRetrieval retrieval = new FileStreamRetrieval();
		retrieval.filepath = filepath;
		return getBitmapFromStream(retrieval, shrinkR, LoadOptions.getExtension(filepath));
	}

	/**
	 * Unlike the file variant, the extension is not derived from the URL and must be passed; null
	 * sends the data to the BitmapFactory path.
	 */
	public static Bitmap getBitmapFromUrl(String filepath, Rect shrinkR, String extension)
			throws IOException {
		UrlStreamRetrieval retrieval = new UrlStreamRetrieval();
		retrieval.filepath = filepath;
		return getBitmapFromStream(retrieval, shrinkR, extension);
	}
	public static Bitmap getBitmapFromFile(String filepath, LoadOptions options)
			throws IOException {
		FileStreamRetrieval retrieval = new FileStreamRetrieval();
		retrieval.filepath = filepath;
		return getBitmapFromStream(retrieval, options);
	}

	/**
	 * Skips the extension check, so only formats BitmapFactory understands can decode here.
	 */
	public static Bitmap getNativeBitmapFromFile(String filepath, Rect shrinkR)
			throws IOException {
		FileStreamRetrieval retrieval = new FileStreamRetrieval();
		retrieval.filepath = filepath;
		return getNativeBitmapFromStream(retrieval, shrinkR);
	}

	public static Bitmap getNativeBitmapFromUrl(String filepath, Rect shrinkR)
			throws IOException {
		UrlStreamRetrieval retrieval = new UrlStreamRetrieval();
		retrieval.filepath = filepath;
		return getNativeBitmapFromStream(retrieval, shrinkR);
	}

	public static Bitmap getBitmapFromStream(StreamRetrieval streamRetrieval,
			Rect shrinkR, String extension) throws IOException {
		return getBitmapFromStream(streamRetrieval, new LoadOptions(shrinkR, extension));
	}

	public static Bitmap getNativeBitmapFromStream(
			StreamRetrieval streamRetrieval, Rect shrinkR) throws IOException {
		return getNativeBitmapFromStream(streamRetrieval,
				new LoadOptions(shrinkR));
	}

	public static Bitmap getBitmapFromStream(StreamRetrieval streamRetrieval,
			LoadOptions options) throws IOException {
		Bitmap bmp = null;
		// Null options, or an extension other than tga or dds, fall through to BitmapFactory; the
		// comparison ignores case.
		if (options != null && "tga".equalsIgnoreCase(options.extension)) {
			D.e("loading TGA...");
			InputStream is = null;
			try {
				is = streamRetrieval.get();
				// The Targa decoder takes a byte array, so the whole stream is read into memory
				// first; shrink limits are not applied on this path or on the DDS one.
				bmp = com.zalvotec.Common.TargaReader.decode(IS
						.getByteArrayFromFile(is));
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} else if (options != null && "dds".equalsIgnoreCase(options.extension)) {
			D.e("loading DDS...");
			DDSLoader dds = new DDSLoader();
			InputStream is = null;
			try {
				is = streamRetrieval.get();
				bmp = dds.loadFromStream(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} else {
			bmp = getNativeBitmapFromStream(streamRetrieval, options);
		}

		return bmp;
	}

	public static class LoadOptions {
		/**
		 * Both limits default to -1, meaning no bound; an inSampleSize of 0 means the factor is
		 * computed from the limits.
		 */
		public int maxWidth = -1;
		public int maxHeight = -1;
		public String extension;
		public int inSampleSize;

		public LoadOptions(int maxWidth, int maxHeight) {
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}

		public LoadOptions(int inSampleSize) {
			this.inSampleSize = inSampleSize;
		}

		public LoadOptions(Rect shrinkR) {
			if (shrinkR != null) {
				this.maxWidth = shrinkR.width();
				this.maxHeight = shrinkR.height();
			}
		}

		public LoadOptions() {
		}

		public LoadOptions(Rect shrinkR, String extension) {
			if (shrinkR != null) {
				this.maxWidth = shrinkR.width();
				this.maxHeight = shrinkR.height();
			}
			this.extension = extension;
		}

		public static String getExtension(String filepath) {
			String ret = null;

			// Returns the lowercased text after the last dot, e.g. "a/b/Photo.PNG" gives "png"; a
			// path with no dot gives null, and a null path throws.
			int dotIndex = filepath.lastIndexOf(".");
			if (dotIndex != -1) {
				ret = filepath.substring(dotIndex + 1).toLowerCase(Locale.US);
			}

			return ret;
		}

		@Override
		public String toString() {
			return String.format(Locale.US,
					"{LoadOptions max-size=%dx%d ext=%s ss=%d}", maxWidth,
					maxHeight, extension, inSampleSize);
		}
	}

	public static Bitmap getNativeBitmapFromStream(
			StreamRetrieval streamRetrieval, LoadOptions loadOptions)
			throws IOException {
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();

		// decide scale
		if (loadOptions != null
				&& (loadOptions.maxWidth > 0 || loadOptions.inSampleSize > 1)) {
			// Sampling is considered only when maxWidth is positive or an explicit factor above 1
			// is set; this first pass reads just the header into outWidth and outHeight without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			InputStream is = null;
			try {
				is = streamRetrieval.get();
				BitmapFactory.decodeStream(is, null, options);

				if (loadOptions.inSampleSize > 1) {
					options.inSampleSize = loadOptions.inSampleSize;
				} else {
					// The factor is the larger image side over the larger limit, floored and at
					// least 1, e.g. a 4000x3000 image with a 1000x800 limit gives floor(4000/1000)
					// = 4, while a 900x600 image gives 0.9, floored to 0 and raised to 1.
					float imageMax = Math.max(options.outWidth,
							options.outHeight);
					float sizeMax = Math.max(loadOptions.maxWidth,
							loadOptions.maxHeight);
					options.inSampleSize = (int) Math.max(
							Math.floor(imageMax / sizeMax), 1);
				}
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}

		// A second stream is opened because the bounds pass consumed the first; with no sampling,
		// options keeps its defaults and the image decodes at full size.
		InputStream is = null;
		try {
			is = streamRetrieval.get();
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeStream(is, null, options);
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return bmp;
	}

	/**
	 * Opens a new FileInputStream on each call and rethrows a missing file as an unchecked
	 * RuntimeException, since get() declares no checked exceptions.
	 */
	public static class FileStreamRetrieval implements StreamRetrieval {
		protected String filepath;
		
		
		public InputStream get() {
			try {
				return new FileInputStream(filepath);
			} catch (FileNotFoundException fnfe) {
				throw new RuntimeException(fnfe);
			}
		}
	}

	public static class UrlStreamRetrieval implements StreamRetrieval {
		protected String filepath;

		public InputStream get() {
			// A null URL string is rejected up front; malformed URLs and connection failures
			// surface as a RuntimeException wrapping the IOException.
			if (filepath == null) {
				throw new RuntimeException("invalid filepath=" + filepath);
			}
			try {
				URL url = new URL(filepath);
				return url.openStream();
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
	}

	/**
	 * Reads from application assets through the given AssetManager, opening the asset again on
	 * each get().
	 */
	public static class AssetStreamRetrieval implements StreamRetrieval {
		protected String filePath;
		protected AssetManager assetManager;

		public AssetStreamRetrieval(AssetManager assetManager, String filePath) {
			this.assetManager = assetManager;
			this.filePath = filePath;
		}

		public InputStream get() {
			try {
				return assetManager.open(filePath);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

	}
}
