/*
 * A Paint set up with colour, optional opacity and width; the style stays Paint's default FILL
 * until withStyle changes it.
 */
package com.solvelin.appsupport.graphics;

public class StrokePaint extends BasePaint {

	public StrokePaint(int color, float width) {
		setColor(color);
		setStrokeWidth(width); }

	public StrokePaint(int color, float opacity, float width) {
		setColor(color);
		setAlpha((int)(255 * opacity));
		setStrokeWidth(width); }

	public StrokePaint withStyle(Style style) {
		setStyle(style);
		return this; }

}
