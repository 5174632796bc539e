package com.solvelin.wear.faces.common.helpers;

public class MH {
  public static float clamp(float val, float min, float max) {
    return val < min ? min : val > max ? max : val;
  }

  public static boolean almostEqual(float a, float b) {
    return almostEqual(a, b, 5);
  }

  /**
   * Check floats equality while allowing machine epsilon error
   * @param maxUlps How many ulps of the larger operand are tolerated as absolute error margin
   */
  public static boolean almostEqual(float a, float b, int maxUlps) {
    if (a == b) {
      return true;
    }

    float absDiff = Math.abs(a - b);
    float max = Math.max(Math.ulp(a), Math.ulp(b));
    return absDiff < maxUlps * max;
  }
}
