/*
 * A mutable width and height pair that can be built from one value, a Point or a Rect.
 */
package com.solvelin.appsupport.graphics;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;

public class Size {

	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height; }

	public Size(int widthAndHeight) {
		this(widthAndHeight, widthAndHeight); }

	public Size(Point p) {
		this(p.x, p.y); }

	public Size(Rect r) {
		this(r.width(), r.height()); }

	public boolean isEmpty() {
		// Only an exact zero counts as empty; negative sizes do not.
		return width == 0 || height == 0; }

	@Override @SuppressLint("DefaultLocale")
	public String toString() {
		return String.format("{Size %dx%d}", width, height); }
}
