/*
 * Static helpers for turning byte arrays and other objects into strings, and for case-insensitive
 * lookup in a String array.
 */
package com.solvelin.appsupport.helper;

import java.io.UnsupportedEncodingException;

public class AR {

	public static String getString(byte[] array) {
		return getString(array, null); }

	public static String getString(byte[] array, String encoding) {
		String result = null;
		// A null array gives null, and a null encoding means UTF-8.
		try { result = (array == null) ? null : new String(array, encoding != null ? encoding : "UTF-8"); }
		catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unknown encoding name falls back to the platform default charset.
			result = new String(array); }
		return result; }

	public static String getString(Object obj) {
		// Anything that is not a byte array goes through string concatenation, so null yields
		// "null".
		return ((obj instanceof byte[]) ? getString((byte[]) obj) : obj + ""); }

	/** @return index of the first item equal to value ignoring case, or -1 */
	public static int indexOf(String[] array, String value) {
		for(int i = 0; i < array.length; i++) {
			final String item = array[i];
			// A null value never matches, because equalsIgnoreCase returns false for null.
			if(item.equalsIgnoreCase(value)) return i; }
		return -1; }
}
