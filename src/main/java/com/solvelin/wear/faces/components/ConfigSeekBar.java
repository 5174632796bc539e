/*
 * A seek bar bound to a float config key in the range 0 to 1, using 1000 steps so the position
 * maps to the value with three-decimal resolution. setup shows the stored value, follows changes
 * not marked local and writes each user move back with updateConfig.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;

public class ConfigSeekBar extends SeekBar implements ISetupable
{
    public ConfigSeekBar(Context context)
    {
        super(context);
    }

    public ConfigSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setup(final ConfigManager<?> configManager, final String configKey)
    {
        // Set before the first setProgress, since progress is computed from getMax() and the
        // default maximum would scale it differently.
        setMax(1000);
        // Read through the generic get into a float, so the key must hold a Float or the cast
        // fails.
        float initial = configManager.get(configKey);
        // The cast truncates: a stored 0.25 gives progress 250, and 0.9999 gives 999.9, which
        // becomes 999.
        setProgress((int)(getMax() * initial));
        configManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener()
                                               {
                                                   @Override
                                                   public void onConfigDataChanged(DataMap data, boolean isLocalChange)
                                                   {
                                                       boolean isMeaningFull = data == null || data.containsKey(configKey);
                                                       // Local changes are skipped, and a null DataMap
                                                       // counts as a change to every key.
                                                       if( ! isLocalChange && isMeaningFull)
                                                       {
                                                           float proc = configManager.get(configKey);
                                                           setProgress((int)(getMax() * proc));
                                                       }
                                                   }
                                               }
        );
        setOnSeekBarChangeListener(new OnSeekBarChangeListener()
                                   {
                                       @Override
                                       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                                       {
                                           // Progress set by setup or by the config listener
                                           // arrives with fromUser false, so it is not written
                                           // back as a new change.
                                           if( ! fromUser) return; // set from the config: nothing to send back
                                           // Progress divided by the maximum gives the fraction:
                                           // 333 / 1000 = 0.333.
                                           float proc = (float)progress / getMax();
                                           configManager.updateConfig(configKey, proc);
                                       }
                                       @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                                       @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                                   }
        );
    }
}
