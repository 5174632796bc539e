/*
 * A check box bound to one boolean config key: setup shows the stored value, follows changes not
 * marked local and writes each check change back with updateConfig.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;

public class ConfigCheckBox extends CheckBox implements ISetupable
{
    public ConfigCheckBox(Context context)
    {
        super(context);
    }

    public ConfigCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setup(final ConfigManager<?> configManager, final String configKey)
    {
        // Set before the change listener is attached, so showing the stored value does not write
        // it back.
        setChecked(configManager.getBoolean(configKey));
        configManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener()
        {
            @Override
            public void onConfigDataChanged(DataMap data, boolean isLocalChange)
            {
                // A null DataMap is treated as a change to every key.
                boolean isMeaningFull = data == null || data.containsKey(configKey);
                if( ! isLocalChange && isMeaningFull)
                    setChecked(configManager.getBoolean(configKey));
            }
        });
        setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                configManager.updateConfig(configKey, isChecked);
            }
        });
    }
}
