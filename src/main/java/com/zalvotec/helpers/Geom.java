/*
 * Static helpers for PointF vector arithmetic and for Rect and RectF geometry, with the integer
 * and float overloads mirroring each other. Every method that returns a point or rectangle builds
 * a new object, copying first before using Android's in-place operations such as inset, offset and
 * setIntersect, so the arguments are left unchanged.
 */
package com.zalvotec.helpers;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class Geom
{
	public static PointF substract(PointF a, PointF b) { return new PointF(a.x-b.x, a.y-b.y); }
	public static PointF add(PointF a, PointF b) { return new PointF(a.x+b.x, a.y+b.y); }
	public static PointF negate(PointF p) { return new PointF(-p.x, -p.y); }
	public static PointF scale(PointF p, float scale) { return new PointF(p.x*scale, p.y*scale); }
	public static float atan2(PointF p) { return (float)Math.atan2(p.x, p.y); }
	public static float length(PointF p) { return (float)Math.sqrt(p.x*p.x+p.y*p.y); }
	public static float dot(PointF a, PointF b) { return (a.x*b.x + a.y*b.y); }

	/**
	 * Matrix.mapPoints works in place, so the point is copied into an array first.
	 */
	public static PointF mapMatrix(PointF p, Matrix m) {
		float[] floats = new float[]{p.x, p.y};
		m.mapPoints(floats);
		return new PointF(floats[0], floats[1]);
	}

	/**
	 * When the rectangles do not meet, setIntersect returns false and leaves the new rectangle at
	 * all zeros, so the result is empty with area 0 rather than null.
	 */
	public static Rect intersect(Rect r1, Rect r2) {
		Rect r = new Rect();
		r.setIntersect(r1, r2);
		return r;
	}

	public static RectF intersect(RectF r1, RectF r2) {
		RectF r = new RectF();
		r.setIntersect(r1, r2);
		return r;
	}

	public static float area(RectF r) {
		return (r != null ? r.width() * r.height() : 0);
	}

	public static int area(Rect r) {
		return (r != null ? r.width() * r.height() : 0);
	}

	/**
	 * Divides by 2f so integer sums keep their half: left 0 and right 5 give x 2.5.
	 */
	public static PointF center(Rect r) {
		return new PointF((r.left + r.right)/2f, (r.top + r.bottom)/2f);
	}

	public static PointF center(RectF r) {
		return new PointF((r.left + r.right)/2f, (r.top + r.bottom)/2f);
	}

	public static Rect inset(Rect r, int dx, int dy) {
		Rect r2 = new Rect(r);
		r2.inset(dx, dy);
		return r2;
	}

	public static RectF inset(RectF r, float dx, float dy) {
		RectF r2 = new RectF(r);
		r2.inset(dx, dy);
		return r2;
	}

	public static Rect offset(Rect r, int dx, int dy) {
		Rect r2 = new Rect(r);
		r2.offset(dx, dy);
		return r2;
	}

	public static RectF offset(RectF r, float dx, float dy) {
		RectF r2 = new RectF(r);
		r2.offset(dx, dy);
		return r2;
	}

	public static Rect offsetTo(Rect r, int dx, int dy) {
		Rect r2 = new Rect(r);
		r2.offsetTo(dx, dy);
		return r2;
	}

	public static RectF offsetTo(RectF r, float dx, float dy) {
		RectF r2 = new RectF(r);
		r2.offsetTo(dx, dy);
		return r2;
	}

	/**
	 * Shifts r so that the top-left corner of to becomes the origin: r left 30 with to left 10
	 * gives left 20.
	 */
	public static Rect relative(Rect r, Rect to) {
		return offset(r, -to.left, -to.top);
	}

	public static RectF relative(RectF r, RectF to) {
		return offset(r, -to.left, -to.top);
	}

	/**
	 * Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
	 */
	public static Rect round(RectF r) {
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	/**
	 * The int cast truncates toward zero, so -1.5 becomes -1, not -2.
	 */
	public static Rect floor(RectF r) {
		return new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
	}

	/**
	 * Left and top are truncated while right and bottom are raised with ceil, so for non-negative
	 * coordinates the result covers all of r: 1.2..3.4 becomes 1..4.
	 */
	public static Rect roundFit(RectF r) {
		return new Rect((int) r.left, (int) r.top, (int) Math.ceil(r.right), (int) Math.ceil(r.bottom));
	}

	public static RectF scale(RectF r, float scale) {
		return new RectF(r.left*scale, r.top*scale, r.right*scale, r.bottom*scale);
	}

	public static RectF scale(RectF r, float scaleX, float scaleY) {
		return new RectF(r.left*scaleX, r.top*scaleY, r.right*scaleX, r.bottom*scaleY);
	}

	/**
	 * Scales first and then offsets, while offsetScale does the reverse: left 10, scale 2 and dx 5
	 * give 25 here and 30 there.
	 */
	public static RectF scaleOffset(RectF r, float scale, float dx, float dy) {
		return new RectF(r.left*scale+dx, r.top*scale+dy, r.right*scale+dx, r.bottom*scale+dy);
	}

	public static Rect scaleRounded(RectF r, float scale) {
		return new Rect(Math.round(r.left*scale), Math.round(r.top*scale), Math.round(r.right*scale), Math.round(r.bottom*scale));
	}

	public static RectF offsetScale(RectF r, float dx, float dy, float scale) {
		return new RectF((r.left+dx)*scale, (r.top+dy)*scale, (r.right+dx)*scale, (r.bottom+dy)*scale);
	}

	public static boolean equal(RectF r1, RectF r2) {
		if (r1 != null && r2 != null) {
			return r1.left == r2.left && r1.top == r2.top && r1.right == r2.right && r1.bottom == r2.bottom;
		} else return (r1 == null && r2 == null);
	}

	public static boolean equal(Rect r1, Rect r2) {
		if (r1 != null && r2 != null) {
			return r1.left == r2.left && r1.top == r2.top && r1.right == r2.right && r1.bottom == r2.bottom;
		} else return (r1 == null && r2 == null);
	}

	// copy of r flipped such as left<=right and top<=bottom
	public static Rect sort(Rect r) {
		Rect res = new Rect(r);
		res.sort();
		return res;
	}
}
