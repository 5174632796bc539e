/*
 * A float field that shows and stores values rounded to three decimals, so the text read back
 * compares the same way as what was written.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.wearable.DataMap;

public class ConfigEditFloat extends BaseConfigEdit
{
    public ConfigEditFloat(Context context)
    {
        super(context);
    }

    public ConfigEditFloat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigEditFloat(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigEditFloat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String readFromConfig()
    {
        return String.valueOf(round(mConfigManager.getFloat(mConfigKey)));
    }

    @Override
    protected void writeToConfig(CharSequence text, DataMap data)
    {
        // Empty or non-numeric text makes parseFloat throw, and the field is marked invalid.
        data.putFloat(mConfigKey, round(Float.parseFloat(String.valueOf(text))));
    }

    protected float round(float value)
    {
        // Example: 1.23456 × 1000 = 1234.56, which rounds to 1235 and divides back to 1.235.
        // Math.round(float) returns an int, so products beyond its range saturate.
        return Math.round(value * 1000) / 1000f;
    }
}
