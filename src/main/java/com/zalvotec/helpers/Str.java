/*
 * Static string helpers for building file paths and names, joining sequences, and formatting
 * percentages and byte sizes.
 */
package com.zalvotec.helpers;

public class Str
{
	/**
	 * Adds a slash only when dirPath lacks one, so "a" and "a/" both give "a/b".
	 */
	public static String getPath(String dirPath, String subFile) {
		return (!dirPath.endsWith("/") ? dirPath + "/" : dirPath) + subFile;
	}

	/**
	 * Cuts at the last dot: "x.tar.gz" gives "x.tar", and a name without a dot comes back whole.
	 */
	public static String getFileNameNoExt(String filename) {
		int p = filename.lastIndexOf(".");
		return (p > -1 ? filename.substring(0, p) : filename);
	}

	public static <T> String join(String glue, T[] list) {
		String str = "";
		for (int i=0; i<list.length; ++i) {
			if (i > 0) str += glue;
			str += list[i];
		}
		return str;
	}

	public static String join(String glue, Iterable<? extends Object> list) {
		return join(glue, list, "", "");
	}

	public static String join(String glue, Iterable<? extends Object> list, String start, String end) {
		// A null list yields "null" without start or end.
		if (list == null) return "null";
		String s = "";
		int n=0;
		for (Object obj : list) {
			if (n++ > 0) s += glue;
			s += obj;
		}
		return start + s + end;
	}

	public static String progress(float current, float total) {
		return Math.round(100f * current / total) + "%";
	}

	public static String capitalize(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char first = str.charAt(0);
		if (!Character.isUpperCase(first)) {
			str = Character.toUpperCase(first) + str.substring(1);
		}
		return str;
	}

	/**
	 * Divides by 1024 at most three times, and only while the value exceeds 1024, so 1024 stays
	 * unsuffixed; 1536 becomes 1.5 K, and with precision 3 the digit count passed to Num.round is
	 * 3-0-1=2.
	 */
	public static String octetUnits(long size, int precision) {
		float s = size;
		String suf = "";
		if (s > 1024f) { suf = "K"; s/=1024f; }
		if (s > 1024f) { suf = "M"; s/=1024f; }
		if (s > 1024f) { suf = "G"; s/=1024f; }
		return Num.round(s,  Math.max(precision-(int)Math.log10(s)-1, 0))+" "+suf;
	}

	/**
	 * Returns true if the string is null or 0-length.
	 * @param str  the string to be examined
	 * @return true if str is null or zero length
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Null or empty input counts as whitespace.
	 */
	public static boolean isWhitespace(CharSequence str) {
		if (!isEmpty(str)) {
			final int len = str.length();
			for (int i=0; i<len; ++i) {
				if (!Character.isWhitespace(str.charAt(i)))
					return false;
			}
		}
		return true;
	}

	public static String getSafeFilename(String filename)
	{
		return filename.replaceAll("[\\?\\\\/:|<>\\*]", " ");
	}
}
