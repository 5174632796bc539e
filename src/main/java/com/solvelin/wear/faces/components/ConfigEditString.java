/*
 * A text field that stores the typed text unchanged under its key and shows the stored string, so
 * each edit that differs from the stored text is sent.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.wearable.DataMap;

public class ConfigEditString extends BaseConfigEdit
{
    public ConfigEditString(Context context)
    {
        super(context);
    }

    public ConfigEditString(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigEditString(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigEditString(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String readFromConfig()
    {
        return mConfigManager.get(mConfigKey);
    }

    @Override
    protected void writeToConfig(CharSequence text, DataMap data)
    {
        // Nothing is parsed, so the text itself cannot be rejected, and an empty field stores an
        // empty string.
        data.putString(mConfigKey, String.valueOf(text));
    }
}
