package com.zalvotec.helpers;

public class Num {

	/** The value rounded to the given number of decimals (half up). */
	public static double round(float value, int digits) {
		return new java.math.BigDecimal(Float.toString(value)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
	}
}
