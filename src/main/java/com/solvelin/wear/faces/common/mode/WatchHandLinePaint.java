package com.solvelin.wear.faces.common.mode;

public class WatchHandLinePaint extends LivePaint {
	/**
	 * How much of the distance to the radius is this hand.
	 */
	public float lengthRatio;

	public WatchHandLinePaint width(float w) {
		setStrokeWidth(w);
		return this;
	}

	public WatchHandLinePaint color(int c) {
		setColor(c);
		return this;
	}

	public WatchHandLinePaint ratio(float ratio) {
		this.lengthRatio = ratio;
		return this;
	}
}
