/*
 * A color swatch bound to one int config key: its background shows the stored color, and a click
 * or gaining focus opens ColorSelectorDialog starting at that color. A picked color that differs
 * from the current one is shown and written with updateConfig. The config listener reacts to every
 * change that names the key or carries null data, local changes included, and setColor keeps
 * mColor and the background in step.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;
import com.zalvotec.debug.D;

import de.sellerix.common.ui.color.ColorSelectorDialog;

public class ConfigEditColor extends LinearLayout implements ISetupable
{
    protected ConfigManager<?> mConfigManager;
    protected String mConfigKey;
    /**
     * The last color shown; the dialog opens with it, and a picked color is compared against it.
     */
    protected int mColor;

    public ConfigEditColor(Context context)
    {
        super(context);
    }

    public ConfigEditColor(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigEditColor(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigEditColor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setup(final ConfigManager<?> configManager, final String configKey)
    {
        mConfigManager = configManager;
        mConfigKey = configKey;
        // Not focusable, so a tap is handled as a click and opens the dialog through the click
        // listener.
        setFocusable(false);
        // Read through the manager's generic get and passed as an int, so the key must hold an
        // Integer or the cast fails.
        setColor(mConfigManager.get(mConfigKey));
        setMinimumHeight(AH.px(this, 50));
        configManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener()
                                               {
                                                   @Override
                                                   public void onConfigDataChanged(DataMap data, boolean isLocalChange)
                                                   {
                                                       // Unlike the other controls, local changes are not
                                                       // skipped here, so a change to this key from
                                                       // anywhere in the app also updates the swatch.
                                                       if(data == null || data.containsKey(mConfigKey))
                                                       {
                                                           int color = mConfigManager.get(mConfigKey);
                                                           setColor(color);
                                                       }
                                                   }
                                               }
        );
        setOnFocusChangeListener(new OnFocusChangeListener()
                                 {
                                     @Override
                                     public void onFocusChange(View v, boolean hasFocus)
                                     {
                                         if(hasFocus)
                                             showColorDialog();
                                     }
                                 }
        );
        setOnClickListener(new OnClickListener()
                           {
                               @Override
                               public void onClick(View v)
                               {
                                   showColorDialog();
                               }
                           }
        );
    }

    protected void showColorDialog()
    {
        ColorSelectorDialog.show(getContext(), "Choose color", mColor,
                                 new ColorSelectorDialog.OnColorChangedListener()
                                 {
                                     @Override
                                     public void colorSelected(int color)
                                     {
                                         D.e("#### colorSelected(), color="+Integer.toHexString(color));
                                         D.e("    mColor="+Integer.toHexString(mColor));
                                         // Skipping an unchanged pick, such as confirming the
                                         // color the dialog opened with, avoids sending an update
                                         // that changes nothing.
                                         if(color != mColor)
                                         {
                                             setColor(color);
                                             mConfigManager.updateConfig(mConfigKey, color);
                                         }
                                     }
                                 }
        );
    }

    /**
     * Keeps mColor equal to the background set here, so the dialog always opens at the color
     * shown.
     */
    protected void setColor(int color)
    {
        mColor = color;
        setBackgroundColor(color);
    }
}
