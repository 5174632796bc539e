/*
 * Loads drawable resources, tints them only when their resource name matches REG_ALPHA_RES_NAME,
 * draws one icon centered over another into a bitmap, and converts colors between RGB, HSV, HSL
 * and CIELAB. The tint entry points either resolve a theme color attribute or take a color, and
 * they lead into getTintedDrawable. That method loads the drawable and calls tintDrawable when the
 * entry name passes isDrawableNameTintable. The two color generators look for a color of a given
 * hue whose Lab lightness, scaled to 0..1 by getColorIntensity, approaches a requested intensity.
 */
package com.solvelin.appsupport.helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.zalvotec.helpers.Str;

import java.util.regex.Pattern;

public class DH {

	/**
	 * Matches names ending in _white or _black, optionally followed by _<digits>dp, or ending in
	 * _alpha, each optionally followed by a .png, .jpg, .jpeg or .gif extension; the leading .*
	 * lets a path prefix match too. So ic_add_white_24dp and ic_x_alpha.png match, but ic_add_24dp
	 * does not.
	 */
	protected static final Pattern REG_ALPHA_RES_NAME = Pattern.compile("^.*((_white|_black)(_\\d+dp)?|_alpha)(\\.(png|jpe?g|gif))?$");

	/*
		load the drawable resource, or null for an invalid id
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int resId) {
		return DH.getDrawable(context.getResources(), resId);
	}

	/*
		load the drawable resource, or null for an invalid id
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Resources r, int resId) {
		// Non-positive ids return null without touching Resources; from Lollipop on, the overload
		// that takes a theme is called with a null theme.
		return resId > 0 ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? r.getDrawable(resId, null) : r
				.getDrawable(resId)) : null;
	}



	/*
	 * resolve drawable tintability
	 */
	public static boolean isDrawableTintable(Context context,
											 AttributeSet attrs, int defStyleAttr, int defStyleRes, int drawableAttrResId) {
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { drawableAttrResId }, defStyleAttr,
				defStyleRes);
		// getString gives the attribute's text value, or null when it is unset; the array is
		// recycled right after, since only this string is needed.
		String drawableName = a.getString(0);
		a.recycle();
		return isDrawableNameTintable(drawableName);
	}

	public static boolean isDrawableNameTintable(String drawableName) {
		return !Str.isEmpty(drawableName) && REG_ALPHA_RES_NAME.matcher(drawableName).matches();
	}



	/**
	 * get the drawable, tinted with the given color if its name marks it as tintable
	 */
	public static Drawable getDrawable(Context context, @DrawableRes int iconRes, int tintColor) {
		return getTintedDrawable(context, iconRes, tintColor);
	}

	public static Drawable getDrawableTinted(Context context, @DrawableRes int iconRes) {
		// These three wrappers differ only in the theme attribute resolved for the color; the
		// color is applied only if the icon's name passes the tintable pattern.
		return getAttrTintedDrawable(context, iconRes, R.attr.drawableTint);
	}

	public static Drawable getDrawableTintedMenuAction(Context context, @DrawableRes int iconRes) {
		return getAttrTintedDrawable(context, iconRes, R.attr.drawableTintMenuAction);
	}

	public static Drawable getDrawableTintedMenuDropdown(Context context, @DrawableRes int iconRes) {
		return getAttrTintedDrawable(context, iconRes, R.attr.drawableTintMenuDropdown);
	}


	/**
	 * get the drawable
	 * the function uses the color theme attrTintColor color
	 */
	public static Drawable getAttrTintedDrawable(Context context, @DrawableRes int iconRes, @AttrRes int attrTintColor) {
		return getTintedDrawable(context, iconRes, AttributesResolver.resolveAttrColor(context, attrTintColor));
	}


	/**
	 * get the drawable
	 * the function uses the given tint color if the drawable name marks it as tintable
	 */
	public static Drawable getTintedDrawable(Context context, @DrawableRes int iconRes, @ColorInt int tintColor) {
		Drawable ret;
		// Zero is the no-resource id and returns null before getResourceEntryName, which throws
		// Resources.NotFoundException for ids it cannot find.
		if (iconRes == 0) {
			ret = null;
		}
		else {
			ret = getDrawable(context, iconRes);
			String drawableName = context.getResources().getResourceEntryName(iconRes);
			if (isDrawableNameTintable(drawableName))
				ret = tintDrawable(ret, tintColor);
		}
		return ret;
	}



	/**
	 * get the drawable tinted
	 * the function uses the color theme attrTintColor color
	 */
	public static Drawable tintDrawableFromAttr(Context context, Drawable d, @AttrRes int attrTintColor) {
		return DH.tintDrawable(d, AttributesResolver.resolveAttrColor(context, attrTintColor));
	}

	/**
	 * get the drawable with new fill
	 * the function uses the given tint color; a zero color clears the tint
	 */
	public static Drawable tintDrawable(Drawable d, @ColorInt int iconTintColor) {
		Drawable ret;
		if (d == null)
			ret = null;
		else {
			// wrap lets DrawableCompat tinting work on older releases, and mutate gives this
			// instance its own state so the tint does not reach other drawables from the same
			// resource; the result may be a different object than d.
			ret = DrawableCompat.wrap(d).mutate();
			if (iconTintColor != 0)
				DrawableCompat.setTint(ret, iconTintColor);
			else
				DrawableCompat.setTintMode(ret, PorterDuff.Mode.SRC);
		}
		return ret;
	}



	/*
		generate color by hue with the input brightness
	 */
	public static int getColorForHue(int hue, float sat, float intensity) {
		/*
			the color lightness to be generated must be
			bri2 = X * <LightnessBriMap>(X)

			<LightnessBriMap> is a linear map from the HSV brightness to the Lab lightness of a certain color

			which is
			intensity == bri2 * <LightnessBriMap>(bri2)
		 */

		int color = Color.HSVToColor(new float[] { hue, sat, intensity });    // get any color with the proper hue and sat
		float colorIntensity = DH.getColorIntensity(color);        // get the color lightness for check
		// Example: intensity 0.5 and a first color of lightness 0.4 give bri2 = 0.5 * 0.5 / 0.4 =
		// 0.625. This is a single correction step, so the final lightness only approximates
		// intensity, and a bri2 above 1 is passed on unclamped.
		float bri2 = intensity * (intensity / colorIntensity);    // <LightnessBriMap>(X) is X / colorIntensity for X = intensity

		color = Color.HSVToColor(new float[] { hue, sat, bri2 });

		return color;
	}



	public static int getColorForHSI(int hue, float sat, float intensity) {
		if (hue < 0 || hue > 360)
			throw new IllegalArgumentException("invalid hue=" + hue);
		if (sat < 0 || sat > 1)
			throw new IllegalArgumentException("invalid sat=" + sat);
		if (intensity < 0 || intensity > 1)
			throw new IllegalArgumentException("invalid intensity=" + intensity);

		float brightnessChange = 0;
		float bri = intensity;

		int color;
		// Each pass converts HSL to a color, measures its Lab lightness and moves bri by half the
		// remaining error; the loop ends once that half error is at most 0.05, i.e. lightness
		// within 0.1 of the target. Example: target 0.5 measuring 0.7 shifts bri to 0.4; if that
		// measures 0.56, the half error 0.03 stops the loop and that color is returned.
		while (true) {
			bri += brightnessChange;
			color = HSLToColor(new float[] { hue, sat, bri });
			float colorintensity = DH.getColorIntensity(color);

			brightnessChange = (intensity - colorintensity) / 2;
			if (Math.abs(brightnessChange) <= 0.05)
				break;
		}
		return color;
	}

	public static float getColorIntensity(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		float[] lab = rgb_to_lab(r, g, b);
		return lab[0] / 100;
	}

	public static String getColorDebug(int col) {
		return "r:" + Color.red(col) + ",g:" + Color.green(col) + ",b:" + Color.blue(col) + "," + getColorHex(col);
	}

	public static String getColorHex(int col) {
		// The mask drops alpha and %06X zero-pads, so 0x80FF0000 prints as #FF0000 and opaque blue
		// as #0000FF.
		return String.format("#%06X", (0xFFFFFF & col));
	}


	/**
	 * works like the Color.HSVtoColor
	 */
	public static int HSLToColor(float[] hsl) {
		return DH.HSLToColor(hsl[0], hsl[1], hsl[2]);
	}

	/*
		works like the Color.HSVtoColor
	 */
	public static int HSLToColor(float h, float s, float l) {
		float[] hsv = DH.hsl_to_hsv(h, s, l);
		return Color.HSVToColor(new float[] { (int)hsv[0], hsv[1], hsv[2] });
    }

	/**
	 * works like the Color.colorToHSV but for the HSL values
	 */
	public static float[] ColorToHSL(int rgb) {
		float[] hsv = new float[3];
		Color.colorToHSV(rgb, hsv);
		return hsv_to_hsl(hsv[0], hsv[1], hsv[2]);
	}

	public static float[] hsv_to_hsl(float H, float S, float V) {
		float
				h = H,
				l = (2.0f - S) * V,
				s = S * V;
		// When S or V is 0 the saturation is 0 and the division is skipped, avoiding 0/0. Example:
		// S = 1, V = 1 gives l = 1 and s = 1 / 1 = 1, then l = 0.5, i.e. HSL (h, 1, 0.5).
		if (s != 0.0f)
			s /= (l <= 1.0f) ? l : (2.0f - l);
		l /= 2.0f;

		return new float[] { h, s, l };
	}

	/*
			 l [0,1]
			 h [0,360]
			 s [0,1]
		 */
	public static float[] hsl_to_hsv(float h, float s, float l) {
		float H = h;
		float doubledL = l * 2.0f;
		float satPart = s * (doubledL <= 1.0f ? doubledL : 2.0f - doubledL);
		float V = (doubledL + satPart) / 2.0f;
		// Inverse of hsv_to_hsl: for s = 1, l = 0.5, doubledL = 1, satPart = 1, V = 1 and S = 2 *
		// 1 / 2 = 1. A zero satPart, as for grey, black or white, sets S to 0 rather than
		// dividing.
		float S = satPart == 0.0f ? 0.0f : 2.0f * satPart / (doubledL + satPart);
		return new float[] { H, S, V };
	}

	public static float[] rgb_to_lab(float rgb_r, float rgb_g, float rgb_b) {
		double var_R = ( rgb_r / 255f );        //R from 0 to 255
		double var_G = ( rgb_g / 255f );        //G from 0 to 255
		double var_B = ( rgb_b / 255f );        //B from 0 to 255

		// Undoes the sRGB transfer curve: values up to 0.04045 use the linear segment and larger
		// ones the 2.4 power, giving linear light in 0..1.
		if ( var_R > 0.04045 )
			var_R = Math.pow(( var_R + 0.055 ) / 1.055, 2.4);
		else
			var_R = var_R / 12.92;
		if ( var_G > 0.04045 )
			var_G = Math.pow(( var_G + 0.055 ) / 1.055, 2.4);
		else
			var_G = var_G / 12.92;
		if ( var_B > 0.04045 )
			var_B = Math.pow(( var_B + 0.055 ) / 1.055, 2.4);
		else
			var_B = var_B / 12.92;

		var_R = (float)(var_R * 100);
		var_G = var_G * 100;
		var_B = var_B * 100;

		//Observer. = 2°, Illuminant = D65
		double X = var_R * 0.4124 + var_G * 0.3576 + var_B * 0.1805;
		double Y = var_R * 0.2126 + var_G * 0.7152 + var_B * 0.0722;
		double Z = var_R * 0.0193 + var_G * 0.1192 + var_B * 0.9505;

		double var_X = X / 95.047;         //ref_X =  95.047   Observer= 2°, Illuminant= D65
		double var_Y = Y / 100.0;          //ref_Y = 100.000
		double var_Z = Z / 108.883;        //ref_Z = 108.883

		if ( var_X > 0.008856 )
			var_X = Math.pow(var_X, (1.0/3.0));
		else
			var_X = ( 7.787 * var_X ) + ( 16.0 / 116.0 );
		if ( var_Y > 0.008856 )
			var_Y = Math.pow(var_Y, (1.0/3.0));
		else
			var_Y = ( 7.787 * var_Y ) + ( 16.0 / 116.0 );
		if ( var_Z > 0.008856 )
			var_Z = Math.pow(var_Z, (1.0/3.0));
		else
			var_Z = ( 7.787 * var_Z ) + ( 16.0 / 116.0 );

		// Lightness depends only on Y: white gives var_Y = 1 and L = 116 - 16 = 100, while black
		// takes the linear branch, var_Y = 16/116, so L = 0.
		float l_s = (float)( ( 116.0 * var_Y ) - 16.0 );
		float a_s = (float)( 500.0 * ( var_X - var_Y ) );
		float b_s = (float)( 200.0 * ( var_Y - var_Z ) );

		return new float[] { l_s, a_s, b_s }; // lab
	}

	public static float[] lab_to_rgb(float l_s, float a_s, float b_s) {
		double var_Y = ( l_s + 16.0 ) / 116.0;
		double var_X = a_s / 500.0 + var_Y;
		double var_Z = var_Y - b_s / 200.0;

		if ( Math.pow(var_Y, 3) > 0.008856 )
			var_Y = Math.pow(var_Y, 3);
		else
			var_Y = ( var_Y - 16.0 / 116.0 ) / 7.787;
		if ( Math.pow(var_X, 3) > 0.008856 )
			var_X = Math.pow(var_X, 3);
		else
			var_X = ( var_X - 16.0 / 116.0 ) / 7.787;
		if ( Math.pow(var_Z, 3) > 0.008856 )
			var_Z = Math.pow(var_Z, 3);
		else
			var_Z = ( var_Z - 16.0 / 116.0 ) / 7.787;

		double X = 95.047 * var_X;    //ref_X =  95.047     Observer= 2°, Illuminant= D65
		double Y = 100.0 * var_Y;    //ref_Y = 100.000
		double Z = 108.883 * var_Z;    //ref_Z = 108.883

		var_X = X / 100.0;        //X from 0 to  95.047      (Observer = 2°, Illuminant = D65)
		var_Y = Y / 100.0;        //Y from 0 to 100.000
		var_Z = Z / 100.0;        //Z from 0 to 108.883

		double var_R = var_X *  3.2406 + var_Y * -1.5372 + var_Z * -0.4986;
		double var_G = var_X * -0.9689 + var_Y *  1.8758 + var_Z *  0.0415;
		double var_B = var_X *  0.0557 + var_Y * -0.2040 + var_Z *  1.0570;

		if ( var_R > 0.0031308 )
			var_R = 1.055 * ( Math.pow(var_R, ( 1 / 2.4 )) ) - 0.055;
		else
			var_R = 12.92 * var_R;
		if ( var_G > 0.0031308 )
			var_G = 1.055 * ( Math.pow(var_G, ( 1 / 2.4 )) ) - 0.055;
		else
			var_G = 12.92 * var_G;
		if ( var_B > 0.0031308 )
			var_B = 1.055 * ( Math.pow(var_B, ( 1 / 2.4 )) ) - 0.055;
		else
			var_B = 12.92 * var_B;

		// Channels stay floats on the 0..255 scale, neither rounded nor clamped, so Lab values
		// outside the sRGB gamut can yield numbers below 0 or above 255.
		float R = (float)(var_R * 255);
		float G = (float)(var_G * 255);
		float B = (float)(var_B * 255);

		return new float[] { R, G, B };
	}



	public static Drawable getSelectedDrawableTinted(Context context, @DrawableRes int iconRes) {
		// The icon is tinted with the menu-action theme color before going over the selection
		// mark; the resource-id overload below leaves it untinted.
		return getSelectedDrawable(context, getDrawableTintedMenuAction(context, iconRes));
	}

	public static Drawable getSelectedDrawable(Context context, @DrawableRes int iconRes) {
		return getSelectedDrawable(context, ContextCompat.getDrawable(context, iconRes));
	}

	public static Drawable getSelectedDrawable(Context context, Drawable icon) {
		Drawable selection = ContextCompat.getDrawable(context, R.drawable.ic_selected_black_30dp);

		// tintDrawableFromAttr skips the name check, so the selection mark takes the tintAccent
		// color whatever its name.
		selection = tintDrawableFromAttr(context, selection, R.attr.tintAccent);

		return getCombinedDrawable(context, selection, icon);
	}



	public static Drawable getCombinedDrawable(Context context, @DrawableRes int bellowIconRes, @DrawableRes int aboveIconRes) {
		return getCombinedDrawable(context,
				ContextCompat.getDrawable(context, bellowIconRes),
				ContextCompat.getDrawable(context, aboveIconRes));
	}

	public static Drawable getCombinedDrawable(Context context, Drawable bellowIcon, Drawable aboveIcon) {
		if (bellowIcon == null) throw new IllegalArgumentException("invalid bellowIcon=" + bellowIcon);
		if (aboveIcon == null) throw new IllegalArgumentException("invalid aboveIcon=" + aboveIcon);

		// The output takes the below icon's intrinsic size and centers the above icon, so a 48x48
		// background with a 24x24 icon gives x = y = 12. A larger above icon gets negative offsets
		// and is clipped, and a below icon reporting -1 for no intrinsic size makes
		// Bitmap.createBitmap throw.
		int w = bellowIcon.getIntrinsicWidth();
		int h = bellowIcon.getIntrinsicHeight();
		int sw = aboveIcon.getIntrinsicWidth();
		int sh = aboveIcon.getIntrinsicHeight();
		int x = (w - sw) / 2;
		int y = (h - sh) / 2;

		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// setBounds alters the passed drawables themselves, so anyone sharing them sees the new
		// bounds; the below icon is drawn first so the above one lands on top.
		bellowIcon.setBounds(0, 0, w, h);
		aboveIcon.setBounds(x, y, x + sw, y + sh);
		bellowIcon.draw(c);
		aboveIcon.draw(c);
		return new BitmapDrawable(context.getResources(), bmp);
	}

}
