/*
 * A Paint whose opacity from 0 to 1 becomes alpha by truncation, so 0.5 gives 127.
 */
package com.solvelin.appsupport.graphics;

public class SolidPaint extends BasePaint {

	public SolidPaint(int color) {
		setColor(color); }

	public SolidPaint(int color, float opacity) {
		// setAlpha runs after setColor, so it replaces any alpha held in the colour.
		setColor(color);
		setAlpha((int)(255 * opacity)); }

	public SolidPaint(float opacity) {
		setAlpha((int)(255 * opacity)); }

}
