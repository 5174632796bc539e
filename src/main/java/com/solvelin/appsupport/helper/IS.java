/*
 * Reads whole streams into byte arrays or strings. Local paths are opened as file URLs, other
 * paths as URLs, and content URIs through the ContentResolver. Every byte-array reader ends in the
 * four-argument getByteArrayFromFile, which grows one buffer as data arrives and can report
 * progress to a listener after each read.
 */
package com.solvelin.appsupport.helper;

import android.content.Context;
import android.net.Uri;

import com.solvelin.appsupport.runnables.Function2;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

public class IS {


	public static byte[] getByteArrayFromLocalFile(String filePath) throws IOException {
		File fl = new File(filePath);
		FileInputStream fin = new FileInputStream(fl);
		byte[] ret = getByteArrayFromFile(fin);
		fin.close();
		return ret;
	}

	public static String getStringFromFile(String filePath) throws IOException {
		return getStringFromFile(filePath, "UTF-8");
	}

	public static String getStringFromFile(String filePath, String charset) throws IOException {
		return AR.getString(getByteArrayFromFile(filePath), charset);
	}

	public static byte[] getByteArrayFromFile(String filePath) throws IOException {
		return getByteArrayFromFile(filePath, null);
	}

	public static String getStringFromStream(InputStream is) throws IOException {
		return getStringFromStream(is, "UTF-8");
	}

	public static String getStringFromStream(InputStream is, String charset) throws IOException {
		return AR.getString(getByteArrayFromFile(is), charset);
	}

	public static byte[] getByteArrayFromFile(String filePath,
											  Function2<Boolean, byte[], Integer> onBytesReadListener) throws IOException {
		InputStream is = null;
		try {
			is = getStream(filePath);
			return getByteArrayFromFile(is, onBytesReadListener);
		} finally {
			if (is != null)
				is.close();
		}
	}

	public static byte[] getByteArrayFromFile(InputStream is) throws IOException {
		return getByteArrayFromFile(is, null);
	}

	public static byte[] getByteArrayFromContentUri(Uri uri, Context context,
													Function2<Boolean, byte[], Integer> onBytesReadListener) throws IOException {
		final InputStream is = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
		try {
			return getByteArrayFromFile(is, onBytesReadListener);
		} finally {
			is.close();
		}
	}

	public static byte[] getByteArrayFromFile(InputStream is, Function2<Boolean, byte[], Integer> onBytesReadListener) throws IOException {
		byte[] ret;
		try {
			ret = getByteArrayFromFile(is, -1, true, onBytesReadListener);
		} catch (IOException e) {
			// The stack trace is printed and the same exception rethrown, so callers still see the
			// failure.
			e.printStackTrace();
			throw e;
		}
		return ret;
	}

	/*
		read <maxLen> bytes from file <is>
	 */
	public static byte[] getByteArrayFromFile(InputStream is, int maxLen, boolean requireExactBytes) throws IOException {
		return getByteArrayFromFile(is, maxLen, requireExactBytes, null);
	}

	public static byte[] getByteArrayFromFile(InputStream is, int maxLen, boolean requireExactBytes,
											  Function2<Boolean, byte[], Integer> onBytesReadListener) throws IOException {

		// Capacity grows by the current length plus 1024 each time the buffer fills, e.g. 1024,
		// 3072, then 7168 bytes, capped at maxLen; partial reads fill the remaining space before
		// it grows again.
		byte[] output = {};
		// -1 means no limit, and with the limit at Integer.MAX_VALUE the exact-length check below
		// never fires.
		if (maxLen == -1) maxLen = Integer.MAX_VALUE;
		int pos = 0;
		while (pos < maxLen) {
			int bytesToRead;
			if (pos >= output.length) { // Only expand when there's no room
				bytesToRead = Math.min(maxLen - pos, output.length + 1024);
				if (output.length < pos + bytesToRead) {
					output = Arrays.copyOf(output, pos + bytesToRead);
				}
			} else {
				bytesToRead = output.length - pos;
			}
			int bytesReadCount = is.read(output, pos, bytesToRead);
			// At end of stream, a finite maxLen with requireExactBytes throws; otherwise the array
			// is trimmed to the bytes read, so an empty stream yields a zero-length array.
			if (bytesReadCount == -1) { // Read eof
				if (requireExactBytes && maxLen != Integer.MAX_VALUE)
					throw new EOFException(
						"Detect premature EOF");
				else {
					if (output.length != pos) {
						output = Arrays.copyOf(
							output, pos);
					}
					break;
				}
			}
			pos += bytesReadCount;

			// The listener gets the buffer, whose valid bytes are the first pos, plus the running
			// count; returning false stops further calls but not the reading.
			if (onBytesReadListener != null && !onBytesReadListener.run(output, pos)) {
				onBytesReadListener = null;
			}

		}
		return output;
	}

	public static InputStream getStream(String filePath) throws IOException {
		// Strings without :// become file URLs, resolving relative paths against the working
		// directory; the rest are parsed as URLs, and their getContent result is cast to
		// InputStream.
		URL url = filePath.indexOf("://") == -1 ? new File(filePath).toURI().toURL() : new URL(filePath);
		return (InputStream)url.getContent();
	}

	public static String convertStreamToString(InputStream is) {
		Scanner s = null;
		try {
			// the "\\A" delimiter makes the scanner return the whole stream as one token
			s = new Scanner(is).useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		} finally {
			if (s != null)
				s.close();
		}
	}

	/**
	 * Copies the data from an input stream to an output stream.
	 *
	 * @throws IOException
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, leaving both streams open and
		// unflushed.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

}
