package com.solvelin.appsupport.activity;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.support.v7.view.SupportMenuInflater;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.runnables.Function2;

import org.xmlpull.v1.XmlPullParser;

/**
 * Menu inflater whose item icons come from an icon creator: after inflating, each item that names
 * an icon gets the creator's drawable for (icon resource id, whether the item is in the top-level
 * menu), e.g. tinted by the menu's colour attributes.
 */
public class BaseMenuInflater extends SupportMenuInflater {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	protected final Context context;
	protected Function2<Drawable, Integer, Boolean> iconCreator;

	public BaseMenuInflater(Context context) {
		super(context);
		this.context = context;
	}

	public void setIconCreator(Function2<Drawable, Integer, Boolean> iconCreator) {
		this.iconCreator = iconCreator;
	}

	@Override
	public void inflate(int menuRes, Menu menu) {
		super.inflate(menuRes, menu);
		if (iconCreator != null)
			_createIcons(menuRes, menu);
	}

	protected void _createIcons(int menuRes, Menu menu) {
		XmlResourceParser parser = context.getResources().getLayout(menuRes);
		try {
			int menuDepth = 0;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG && "menu".equals(parser.getName()))
					menuDepth++;
				else if (ev == XmlPullParser.END_TAG && "menu".equals(parser.getName()))
					menuDepth--;
				else if (ev == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					int iconResId = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
					int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
					MenuItem item = id != 0 ? menu.findItem(id) : null;
					if (item != null && iconResId != 0)
						item.setIcon(iconCreator.run(iconResId, menuDepth <= 1));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("invalid menu resource 0x" + Integer.toHexString(menuRes), e);
		} finally {
			parser.close();
		}
	}
}
