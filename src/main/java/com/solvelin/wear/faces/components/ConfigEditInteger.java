/*
 * An integer field that shows the stored int as decimal text and parses typed text back with
 * Integer.parseInt.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.wearable.DataMap;

public class ConfigEditInteger extends BaseConfigEdit
{
    public ConfigEditInteger(Context context)
    {
        super(context);
    }

    public ConfigEditInteger(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigEditInteger(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigEditInteger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String readFromConfig()
    {
        return String.valueOf(mConfigManager.getInt(mConfigKey));
    }

    @Override
    protected void writeToConfig(CharSequence text, DataMap data)
    {
        // parseInt throws on empty text, a lone sign, a decimal point or a value outside int
        // range, so BaseConfigEdit marks such input invalid and sends nothing. Leading zeros parse
        // normally: "007" is stored as 7.
        data.putInt(mConfigKey, Integer.parseInt(String.valueOf(text)));
    }
}
