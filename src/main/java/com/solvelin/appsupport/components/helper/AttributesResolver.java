/*
 * Reads the values of theme attributes as resource ids, colors, color state lists, pixel
 * dimensions, floats, text and raw TypedValues. Each single-theme getter either asks the Theme for
 * a one-element TypedArray and converts index 0, or resolves the attribute directly. The FromIndex
 * variants chain these getters: every attribute except the last is used to find the next theme to
 * search. Resource-id, text and TypedValue getters throw an Error when the attribute is missing.
 * The color, dimension and float getters fall back to 0, and the getString/getInt/getTypedValue
 * family returns null.
 */
package com.solvelin.appsupport.components.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;

import com.solvelin.appsupport.helper.AH;
import com.zalvotec.debug.D;

public class AttributesResolver {

	// getters for theme attributes from android.R.attr (e.g. android.R.attr.listDivider) or R.attr (see also the TypedArray getters below)
	public static int getThemeResId(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		// The array holds one attribute, so its value is at index 0.
		TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
		// resource - layout, string, drawable
		int result = ta.getResourceId(0, 0);
		// A result of 0 means either that the attribute is unset or that it holds a non-reference
		// value such as a literal color, because getResourceId returns the default 0 in both
		// cases.
		if (result == 0)
			throw new Error("Attribute with id " + resAttr + " [0x" + Integer.toHexString(resAttr) + "] not set or is not a resourceId (search in android.R.attr; or R.attr;)");
		ta.recycle();
		return result;
	}
	public static int getThemeColor(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
		// An unset attribute yields 0, which equals Color.TRANSPARENT.
		int result = ta.getColor(0, 0);
		ta.recycle();
		return result;
	}
	public static TypedValue getThemeTypedValue(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedValue result = new TypedValue();
		// With resolveRefs true, a value that points at a resource is followed to its final value
		// instead of being left as a reference.
		boolean found = theme.resolveAttribute(resAttr, result, true);
		if ( ! found) {
			// The theme's contents are dumped before the Error is thrown.
			theme.dump(1, "TAG", "###");
			throw new Error("Attribute with id " + resAttr + " [0x" + AH.padLeft(Integer.toHexString(resAttr), 8, "0") + "] not set (search in android.R.attr; or R.attr;)");
		}
		return result;
	}
	public static ColorStateList getThemeColorStateList(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
		// Returns null when the attribute is not defined in the theme.
		ColorStateList result = ta.getColorStateList(0);
		ta.recycle();
		return result;
	}
	public static float getThemeDimension(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) { // as result DIMENSIONS are converted to px; to preserve dimensions use TypedValue
		TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
		// An unset attribute gives 0 pixels.
		float result = ta.getDimension(0, 0);
		ta.recycle();
		return result;
	}
	public static float getThemeFloat(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
		float result = ta.getFloat(0, 0);
		ta.recycle();
		return result;
	}
	public static String getThemeText(@NonNull Context ctx, @NonNull Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedValue tv = new TypedValue();
		boolean found = theme.resolveAttribute(resAttr, tv, true);
		if ( ! found) {
			theme.dump(1, "TAG", "###");
			throw new Error("Attribute with id " + resAttr + " [0x" + AH.padLeft(Integer.toHexString(resAttr), 8, "0") + "] not set (search in android.R.attr; or R.attr;)");
		}
		// The text is taken from tv.string, so the attribute must resolve to a string value.
		return tv.string.toString();
	}

	/**
	 * Walks a chain of themes. At each index below the last, the attribute is read as a resource
	 * id in the Theme that AH.getTheme returns for resTheme, and that id becomes resTheme for the
	 * next call. The last attribute is read as the result. For example, resAttrs {a, b, c}
	 * starting at index 0 reads a in resTheme to get style S1, then b in S1 to get S2, then c in
	 * S2.
	 */
	public static int getThemeResIdFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		int result;
		// Each attribute before the last must hold a resource id. getThemeResId throws an Error if
		// one is unset, so a broken chain never falls back to a default.
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeResIdFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk as getThemeResIdFromIndex, but an unset final attribute gives color 0 instead of
	 * an Error.
	 */
	public static int getThemeColorFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		int result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeColorFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeColor(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk; the final ColorStateList is null when that attribute is not defined.
	 */
	public static ColorStateList getThemeColorStateListFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		ColorStateList result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeColorStateListFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeColorStateList(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk; the final value is a dimension in pixels, or 0 when unset.
	 */
	public static float getThemeDimensionFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		float result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeDimensionFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeDimension(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk; the final float falls back to 0.
	 */
	public static float getThemeFloatFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		float result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeFloatFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeFloat(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk; the final attribute must resolve to text, or getThemeText throws an Error.
	 */
	public static String getThemeTextFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		String result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeTextFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeText(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}
	/**
	 * Same walk, but it returns the resolved TypedValue, so the value's type and unit are kept.
	 */
	public static TypedValue getThemeTypedValueFromIndex(@NonNull Context ctx, @AnyRes @StyleRes int resTheme, @NonNull int[] resAttrs, int resAttrsIndex) {
		TypedValue result;
		if (resAttrsIndex < resAttrs.length - 1) {
			int resThemeNext = getThemeResId(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
			result = getThemeTypedValueFromIndex(ctx, resThemeNext, resAttrs, resAttrsIndex + 1);
		} else // == is the deepest LAST
			result = getThemeTypedValue(ctx, AH.getTheme(ctx, resTheme), resAttrs[resAttrsIndex]);
		return result;
	}




	// getters for typed values of theme attributes from android.R.attr or R.attr (see also the theme getters above)
	public static String getString(Context ctx, Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		// Unlike getThemeText, a missing or non-string value gives null instead of an Error.
		TypedArray a = theme.obtainStyledAttributes(new int[]{resAttr});
		String result = getString(ctx, a, 0);
		a.recycle();
		return result;
	}
	/**
	 * Goes through getTypedValue, so a failure while reading also yields null.
	 */
	public static String getString(Context ctx, TypedArray a, int resIndex) {
		TypedValue tv = getTypedValue(ctx, a, resIndex);
		return tv != null && tv.string != null ? tv.string.toString() : null;
	}

	public static Integer getInt(Context ctx, Resources.Theme theme, @AttrRes @AnyRes int resAttr) {
		TypedArray a = theme.obtainStyledAttributes(new int[]{resAttr});
		Integer result = getInt(ctx, a, 0);
		a.recycle();
		return result;
	}
	public static Integer getInt(Context ctx, TypedArray a, int resIndex) {
		TypedValue tv = getTypedValue(ctx, a, resIndex);
		// tv.data is the raw value. For a color it is the ARGB int, but for a dimension it is the
		// packed complex form, not pixels. Other value types are not rejected.
		return tv != null ? tv.data : null;
	}

	/**
	 * Resolves value for attribute
	 * <br>Errors thrown while reading the value are logged and null is returned.
	 * @param ctx context whose theme resolves attribute references
	 * @param a attribute array
	 * @param resIndex target value index in attribute array
	 * @return resolved TypedValue, or null
	 */
	public static TypedValue getTypedValue(Context ctx, TypedArray a, int resIndex) {
		// An empty array has nothing to read, so null is returned without using resIndex.
		if (a.length() != 0) {
			TypedValue value = new TypedValue();
			try {
				a.getValue(resIndex, value);
				// The value is resolved against the context's theme, not against the theme the
				// array was obtained from.
				return resolve(ctx.getTheme(), value);
			} catch (Throwable e) {
				D.w("a.length()=" + a.length());
				D.w("index=" + resIndex);
				D.w("this is vendor device error in android.content.res.StringBlock.nativeGetString(): e.getMessage()=" + e.getMessage());
			}
		}
		return null;
	}
	/**
	 * Resolve references to another theme attribute if necessary.
	 * @param theme theme to resolve values with
	 * @param value value to resolve
	 * @return resolved TypedValue, or null if a reference can't be resolved
	 */
	public static TypedValue resolve(Resources.Theme theme, TypedValue value) {
		// A value that is a reference such as ?attrB is replaced in place by what attrB holds in
		// the theme. If that is again an attribute reference, the loop repeats; it stops once the
		// type is something else.
		while (value.type == TypedValue.TYPE_ATTRIBUTE) {
			if (!theme.resolveAttribute(value.resourceId, value, true))
				return null;
		}
		return value;
	}



	/**
	 * Resolves a color from the context's theme attribute.
	 * @param ctx context to read from
	 * @param tintAttrResId    attribute id; 0 gives a transparent color
	 * @return resolved color
	 */
	public static int resolveAttrColor(Context ctx, @AttrRes int tintAttrResId) {
		int color = Color.TRANSPARENT;
		// A null context is rejected before the id check, so even an id of 0 throws.
		if (ctx == null)
			throw new IllegalArgumentException("invalid context=" + ctx);
		if (tintAttrResId != 0) {
			// Reads through the context's own theme, unlike the getters above, which take an
			// explicit Theme.
			TypedArray ta = ctx.obtainStyledAttributes(new int[]{tintAttrResId});

			// An attribute missing from that theme also gives 0, which is transparent.
			color = ta.getColor(0, 0);
			ta.recycle();
		}
		return color;
	}




}
