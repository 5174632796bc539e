/*
 * String map where adding to an occupied key joins the old text, the separator and the new text:
 * with ", ", adding "a" and then "b" gives "a, b".
 */
package com.solvelin.appsupport.subclasses;

public class StringArray <K> extends PhpArray<K, String> {

	private static final long serialVersionUID = -7976163754146109165L;


	String separator = "";
	public StringArray(String separator) {
		this.separator = separator;
	}
	
	@Override
	protected String calculateAdd(String v1, String v2) {
		return v1 +separator + v2;
	}

}
