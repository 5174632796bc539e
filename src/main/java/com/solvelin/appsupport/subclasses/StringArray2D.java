/*
 * Two-level string map where adding to an occupied cell joins the old text, the separator and the
 * new text: with "/", adding "x" and then "y" gives "x/y".
 */
package com.solvelin.appsupport.subclasses;

public class StringArray2D <K1, K2> extends PhpArray2D<K1, K2, String> {

	private static final long serialVersionUID = -7976163754146109165L;


	String separator = "";
	public StringArray2D(String separator) {
		this.separator = separator;
	}
	
	@Override
	protected String calculateAdd2D(String v1, String v2) {
		return v1 + separator + v2;
	}

}
