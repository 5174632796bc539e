package com.solvelin.appsupport.helper;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class MH {

	public static double round(double value, int significantDigits) {
		if (significantDigits < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, significantDigits);
		long tmp = Math.round(value * factor);
		return (double) tmp / factor;
	}

	public static boolean almostEqual(float v1, float v2) {
		return MH.almostEqual(v1, v2, 5);
	}

	/*
		compare the floats within a tolerance of maxUlps units in the last place
	 */
	public static boolean almostEqual(float v1, float v2, int maxUlps) {
		// Handle the special case
		if (v1 == v2)
			return true;


		// Otherwise, find the difference between the two numbers.
		float absoluteDifference = Math.abs(v1 - v2);

		float maxUlp = Math.max(Math.ulp(v1), Math.ulp(v2));
		return absoluteDifference < maxUlps * maxUlp;
	}

	public static int getInt(Object ob) {
		int ret = 0;
		try {
			ret = Integer.parseInt(String.valueOf(ob));
		} catch (Throwable t) {}
		return ret;
	}

	/**
	 * get the max decimal count of a double
	 */
	public static int getDecimalsCount(double d) {
		int ret = 0;

		String[] splitter = BigDecimal.valueOf(Math.abs(d)).stripTrailingZeros().toPlainString().split("\\.");

		if (splitter.length != 1 && !splitter[1].equals("0"))
			ret = splitter[1].length();

		return ret;
	}

	/*
		format number in the default locale with at most <digits> fraction digits
	 */
	public static String numberFormat(double no, int digits) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(digits);
		return nf.format(no);
	}


	/**
		print the int or decimal format number
	 */
	public static String toString(float number) {
		if (((int)number) - number == 0)
			return String.valueOf(((int) number));
		return String.valueOf(number);
	}

	/**
		print the int or decimal format number
	 */
	public static String toString(double number) {
		if (((int)number) - number == 0)
			return String.valueOf(((int) number));
		return String.valueOf(number);
	}



	/*
		floor range
	 */
	@Deprecated
	public static double crop(double number, double min, double max) {
		if (number < min)
			number = min;
		else if (number > max)
			number = max;
		return number;
	}

	public static double clamp(double value, double min, double max) {
		return MH.crop(value, min, max);
	}
	public static int clamp(int value, int min, int max) {
		if (value < min)
			value = min;
		else if (value > max)
			value = max;
		return value;
	}
	public static float clamp(float value, float min, float max) {
		if (value < min)
			value = min;
		else if (value > max)
			value = max;
		return value;
	}

	// if alpha == 0 => returns A
	// if alpha == 1 => returns B
	public static float mix(float alpha, float A, float B) {
		return (B - A) * alpha + A;
	}



	/**
	 * convert seconds into nano seconds
	 * @param sec seconds
	 * @deprecated
	 */
	@Deprecated
	public static double nanoSec(double sec) {
		return sec * 1E09;
	}

	/**
	 * map percentage value into reals
	 * @param perc [0, 1]
	 * @param min [-inf, inf]
	 * @param max [-inf, inf]
	 * @return [min, max]
	 * @deprecated
	 */
	@Deprecated
	public static double getPercentValue(double perc, double min, double max) {
		double ret = max - min;
		ret *= perc;
		ret += min;
		return ret;
	}

	/**
	 * map reals into percentage value
	 * @param val [-inf, inf]
	 * @param min [-inf, inf]
	 * @param max [-inf, inf]
	 * @return [0, 1] the percent of val to carry on the range [min, max]
	 * @deprecated
	 */
	@Deprecated
	public static double getValuePercent(double val, double min, double max) {
		double ret = val - min;
		ret /= max - min;
		return ret;
	}
}
