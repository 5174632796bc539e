/*
 * A percent field: the config holds a fraction and the text shows it times 100. For example, a
 * stored 0.25 reads as "25.0", and typing "40" stores 0.4.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.wearable.DataMap;

public class ConfigEditPercent extends BaseConfigEdit
{
    public ConfigEditPercent(Context context)
    {
        super(context);
    }

    public ConfigEditPercent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigEditPercent(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigEditPercent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String readFromConfig()
    {
        return String.valueOf(mConfigManager.getFloat(mConfigKey) * 100);
    }

    @Override
    protected void writeToConfig(CharSequence text, DataMap data)
    {
        // Input is not limited to 0 to 100: "150" stores 1.5, and a negative number stores a
        // negative fraction. Non-numeric text throws and is marked invalid.
        data.putFloat(mConfigKey, Float.parseFloat(String.valueOf(text)) / 100);
    }
}
