/*
 * A Paint whose setters return this, so settings can be chained after construction; both setStroke
 * forms also switch the style to STROKE.
 */
package com.solvelin.appsupport.graphics;

import android.graphics.Paint;

public class BasePaint extends Paint {

	public BasePaint antialiased() {
		setAntiAlias(true);
		return this; }

	public BasePaint shadow(float radius, float dx, float dy, int shadow_color) {
		setShadowLayer(radius, dx, dy, shadow_color);
		return this; }

	public BasePaint setStroke(float line_width) {
		setStyle(Style.STROKE);
		setStrokeWidth(line_width);
		return this; }

	public BasePaint setStroke(float line_width, int line_color) {
		setStyle(Style.STROKE);
		setStrokeWidth(line_width);
		setColor(line_color);
		return this; }

}
