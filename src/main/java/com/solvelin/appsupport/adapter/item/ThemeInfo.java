/*
 * Keeps a shared, static list of selectable themes and renders a small preview of each one. The
 * themesListInitialiser appends twenty Material entries to `themes`, and each entry carries its
 * preview action. updateThemesInfo then copies the list into arrays that all share the same index.
 * A preview action resolves a style and passes it to styleThemeView, which sizes and colours a bar
 * container and its title from that style's attributes. The initialiser never clears `themes`, so
 * it must run once, before updateThemesInfo; otherwise the arrays come out empty or hold
 * duplicates.
 */
package com.solvelin.appsupport.adapter.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Function1;
import com.solvelin.appsupport.runnables.Runnable4;

import java.util.ArrayList;

public class ThemeInfo extends Item {

    /**
     * Parallel snapshots of `themes` built by updateThemesInfo: index n in each array describes
     * themes.get(n), so an index chosen from themesNames can be used directly with the others.
     */
    public static String[] themesNames, themesResourceIds;
    public static String defaultThemeResourceId;
    public static ThemeInfo[] themesInfos;
    public static ArrayList<ThemeInfo> themes = new ArrayList<>();

    /**
     * The Context argument is ignored and the result is always null. Each call appends another 20
     * entries, so calling it twice doubles the list.
     */
    public static Function1<String, Context> themesListInitialiser = new Function1<String, Context>() {
        public String run(Context ct) {
            themes.add(
                    new ThemeInfo("Material.Red", "Red", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Pink", "Pink", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Purple", "Purple", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.DeepPurple", "Deep Purple", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Indigo", "Indigo", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Blue", "Blue", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.LightBlue", "Light Blue", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Cyan", "Cyan", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Teal", "Teal", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Green", "Green", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.LightGreen", "Light Green", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Lime", "Lime", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Yellow", "Yellow", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Amber", "Amber", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Orange", "Orange", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.DeepOrange", "Deep Orange", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Brown", "Brown", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.DarkGrey", "Dark Grey", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.BlueGrey", "Blue Grey", materialPreviewAction, true, true));
            themes.add(
                    new ThemeInfo("Material.Grey", "Grey", materialPreviewAction, true, true));
            return null;
        }
    };

    /**
     * Previews with the fixed Dark style, reading the title colour from textColorPrimary.
     */
    public static Runnable4<View, View, TextView, ThemeInfo> darkPreviewAction = new Runnable4<View, View, TextView, ThemeInfo>() {
        public void run(View bar, View container, TextView title, ThemeInfo info) {
            styleThemeView(bar, container, title, info, R.style.Dark, android.R.attr.textColorPrimary);
        }
    };
    public static Runnable4<View, View, TextView, ThemeInfo> lightPreviewAction = new Runnable4<View, View, TextView, ThemeInfo>() {
        public void run(View bar, View container, TextView title, ThemeInfo info) {
            styleThemeView(bar, container, title, info, R.style.Light, android.R.attr.textColorPrimary);
        }
    };
    /**
     * Uses the DarkActionBar style with the inverse primary text colour, so the title reads
     * against a dark bar.
     */
    public static Runnable4<View, View, TextView, ThemeInfo> darkBarPreviewAction = new Runnable4<View, View, TextView, ThemeInfo>() {
        public void run(View bar, View container, TextView title, ThemeInfo info) {
            styleThemeView(bar, container, title, info, R.style.DarkActionBar, android.R.attr.textColorPrimaryInverse);
        }
    };
    /**
     * Resolves the style from the entry's resourceId string at preview time, so resourceId must be
     * a name that AH.getThemeResId can look up.
     */
    public static Runnable4<View, View, TextView, ThemeInfo> materialPreviewAction = new Runnable4<View, View, TextView, ThemeInfo>() {
        public void run(View bar, View container, TextView title, ThemeInfo info) {
            int resId = AH.getThemeResId(bar.getContext(), info.resourceId);
            styleThemeView(bar, container, title, info, resId, android.R.attr.textColorPrimaryInverse);
        }
    };

    /**
     * Applies resTheme's action-bar title size, its resTextColor colour and its primary colour to
     * the preview. resTheme is a style resource id and resTextColor is an attribute id read from
     * that style.
     */
    public static void styleThemeView(View bar, View container, TextView title, ThemeInfo info, int resTheme, int resTextColor) {
        Context ct = bar.getContext();
        // Below API 15, the action-bar attributes come from the app's own R.attr set instead of
        // the platform's.
        boolean isSupportActionBar = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        int styleActionBarId = isSupportActionBar ? R.attr.actionBarStyle : android.R.attr.actionBarStyle;
        int styleTitleId = isSupportActionBar ? R.attr.titleTextStyle : android.R.attr.titleTextStyle;
        // Follows a chain of attributes through resTheme: actionBarStyle, then titleTextStyle,
        // then textSize. The result is in pixels.
        float textSize = AH.getThemeDimension(ct, resTheme, styleActionBarId, styleTitleId, android.R.attr.textSize);
        int textColor = AH.getThemeColor(ct, resTheme, resTextColor);
        // Bar height is taken from the DarkActionBar style, not from resTheme
        AH.setHeightInPx(container, (int)AH.getThemeDimension(ct, R.style.DarkActionBar, R.attr.actionBarSize));
        // Before API 21, colorPrimary is read from the app's attribute as a plain colour. From API
        // 21 on, the platform's android:colorPrimary is read as a ColorStateList and only its
        // default colour is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int backgroundColor = AH.getThemeColor(ct, resTheme, R.attr.colorPrimary);
            container.setBackgroundColor(backgroundColor);
        }
        else {
            ColorStateList backgroundColorStateList = AH.getThemeColorStateList(ct, resTheme, android.R.attr.colorPrimary);
            container.setBackgroundColor(backgroundColorStateList.getDefaultColor());
        }
        AH.fixTiledBackground(container);
        title.setTextSize(AH.pxToSp(ct, textSize));
        title.setTextColor(textColor);
        // The preview view may be reused between entries, so typeface and shadow are reset each
        // time rather than left over from an earlier style.
        title.setTypeface(Typeface.DEFAULT); // Remove possible bold
        title.setShadowLayer(0, 0, 0, 0); // Remove possible shadow
    }

    /**
     * Rebuilds all three arrays from the current `themes`. Call it again after any change to the
     * list; the arrays do not follow later additions.
     */
    public static void updateThemesInfo() {
        themesInfos = new ThemeInfo[themes.size()];
        for (int n = 0; n < themes.size(); n++)
            themesInfos[n] = themes.get(n);

        themesNames = new String[themes.size()];
        for (int n = 0; n < themes.size(); n++)
            themesNames[n] = themes.get(n).name;

        themesResourceIds = new String[themes.size()];
        for (int n = 0; n < themes.size(); n++)
            themesResourceIds[n] = themes.get(n).resourceId;
    }

    public String resourceId;
    public Runnable4<View, View, TextView, ThemeInfo> action;
    /**
     * Both flags start true. Every constructor shown assigns them, and the three-argument form
     * passes true for both.
     */
    public boolean isLightTheme = true, isDarkActionBarTheme = true;

    public ThemeInfo(String resourceId, String name, Runnable4<View, View, TextView, ThemeInfo> action, boolean isLightTheme, boolean isDarkActionBarTheme) {
        this.resourceId = resourceId;
        this.name = name;
        this.action = action;
        this.isLightTheme = isLightTheme;
        this.isDarkActionBarTheme = isDarkActionBarTheme;
    }
    public ThemeInfo(String resourceId, String name, Runnable4<View, View, TextView, ThemeInfo> action) {
        this(resourceId, name, action, true, true);
    }

    /**
     * Returns only the display name, so anything that labels items through toString shows "Deep
     * Purple" rather than the resource id.
     */
    public String toString() {
        return name;
    }

}
