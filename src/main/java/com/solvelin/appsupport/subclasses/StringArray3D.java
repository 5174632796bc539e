/*
 * Three-level string map where adding to an occupied cell joins the old text, the separator and
 * the new text: with "-", adding "p" and then "q" gives "p-q".
 */
package com.solvelin.appsupport.subclasses;

public class StringArray3D <K1, K2, K3> extends PhpArray3D<K1, K2, K3, String> {

	private static final long serialVersionUID = -7976163754146109165L;


	String separator = "";
	public StringArray3D(String separator) {
		this.separator = separator;
	}
	
	@Override
	protected String calculateAdd3D(String v1, String v2) {
		return v1 + separator + v2;
	}

}
