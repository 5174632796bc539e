/*
 * A spinner bound to a string config key whose allowed values come from setList. setList must be
 * called before setup, because setup looks up the stored value's position in the map setList
 * builds. The stored string must be one of those values, since its position is unboxed for
 * setSelection. Changes not marked local move the selection, and each item selection writes the
 * chosen string back with updateConfig.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;

import java.util.HashMap;
import java.util.Map;

public class ConfigSpinner extends Spinner implements ISetupable
{
    /**
     * Maps each list value to its index in the adapter; setList builds it, and setup and the
     * config listener read it.
     */
    protected Map<String, Integer> mValuePositions;

    public ConfigSpinner(Context context)
    {
        super(context);
    }

    public ConfigSpinner(Context context, int mode)
    {
        super(context, mode);
    }

    public ConfigSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigSpinner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ConfigSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode)
    {
        super(context, attrs, defStyleAttr, mode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode)
    {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public ConfigSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode, Resources.Theme popupTheme)
    {
        super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);
    }

    public void setList(String... values)
    {
        mValuePositions = new HashMap<>();
        // Example: setList("a", "b", "c") maps a to 0, b to 1 and c to 2; if a value repeats, the
        // map keeps its last index.
        for(int i=0; i<values.length; i++)
            mValuePositions.put(values[i], i);
        // The adapter shows the same array, so map indexes and spinner positions match.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, values));
    }

    @Override
    public void setup(final ConfigManager<?> configManager, final String configKey)
    {
        String value = configManager.getString(configKey);
        setSelection(mValuePositions.get(value));
        configManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener()
                                               {
                                                   @Override
                                                   public void onConfigDataChanged(DataMap data, boolean isLocalChange)
                                                   {
                                                       boolean isMeaningFull = data == null || data.containsKey(configKey);
                                                       // Only changes not marked local that name the key,
                                                       // or that carry null data, move the selection.
                                                       if( ! isLocalChange && isMeaningFull)
                                                       {
                                                           String value = configManager.getString(configKey);
                                                           setSelection(mValuePositions.get(value));
                                                       }
                                                   }
                                               }
        );
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                  {
                                      @Override
                                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                      {
                                          // The selected item is sent as the stored value; the
                                          // String cast holds for the adapter built by setList.
                                          configManager.updateConfig(configKey, (String) getSelectedItem());
                                      }
                                      @Override public void onNothingSelected(AdapterView<?> adapterView) {}
                                  }
        );
    }
}
