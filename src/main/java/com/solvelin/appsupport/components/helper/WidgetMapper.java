/*
 * Builds a factory that creates TextViewExt, ButtonExt and ImageButtonExt for the tag names
 * TextView, Button and ImageButton, and returns null for any other name. AH.mapViewsGlobally
 * receives this factory together with the given inflater.
 */
package com.solvelin.appsupport.components.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solvelin.appsupport.components.ButtonExt;
import com.solvelin.appsupport.components.ImageButtonExt;
import com.solvelin.appsupport.components.TextViewExt;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Function3;

public class WidgetMapper {


	// replaces standard widgets with their Ext versions when inflating layouts
	public static void mapViewsGlobally(LayoutInflater localInflater) {
		AH.mapViewsGlobally(localInflater, new Function3<View, String, Context, AttributeSet>() {
			@Override
			public View run(String name, Context context, AttributeSet attrs) {
				// Only exact, unqualified names match; "android.widget.TextView" returns null like
				// any other name.
				return name.equals("TextView") ? new TextViewExt(context, attrs) :
						name.equals("Button") ? new ButtonExt(context, attrs) :
								name.equals("ImageButton") ? new ImageButtonExt(context, attrs) : null;
			}
		});
	}


}
