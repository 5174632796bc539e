/*
 * A text field that binds one config key to editable text, leaving the conversion to subclasses
 * through readFromConfig and writeToConfig. setup fills the text, then listens both ways. Config
 * changes rewrite the text while keeping the cursor, and user edits are parsed into a DataMap and
 * sent with updateConfig. An edit whose text equals the stored value's text is not sent, which
 * also stops text set from the config from being echoed back as a new write.
 */
package com.solvelin.wear.faces.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvelin.appsupport.helper.MH;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;

public abstract class BaseConfigEdit extends EditText implements ISetupable
{
    protected ConfigManager<?> mConfigManager;
    protected String mConfigKey;
    protected boolean mWritingToConfig; // the user's own edit: its echo must not rewrite the text

    public BaseConfigEdit(Context context)
    {
        super(context);
    }

    public BaseConfigEdit(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseConfigEdit(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseConfigEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setup(final ConfigManager<?> configManager, final String configKey)
    {
        mConfigManager = configManager;
        mConfigKey = configKey;
        // Filled before the text watcher is added, so the initial text is not sent back as an
        // edit.
        setText(readFromConfig());
        configManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener()
        {
            @Override
            public void onConfigDataChanged(DataMap data, boolean isLocalChange)
            {
                if ((data == null || data.containsKey(mConfigKey)) && ! mWritingToConfig)
                {
                    String text = readFromConfig();
                    setTextPreserveSelection(BaseConfigEdit.this, text);
                }
            }
        });
        addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String text = readFromConfig();
                if( ! String.valueOf(s).equals(text)) // user changed text -> modify config
                    try
                    {
                        // parse text to check if valid input
                        DataMap data = new DataMap();
                        // writeToConfig throws on text it cannot parse, which jumps to the catch:
                        // nothing is sent, the background is tinted, and the config keeps its last
                        // valid value.
                        writeToConfig(s, data);
                        // Set only after writeToConfig succeeds; while updateConfig runs, a config
                        // notification for this key leaves the text alone, so the user's typing is
                        // not replaced.
                        mWritingToConfig = true;
                        mConfigManager.updateConfig(data);
                        mWritingToConfig = false;
                        setBackgroundColor(Color.TRANSPARENT);
                    }
                    catch (Exception ignore) // invalid data -> show alert
                    {
                        // ignore, keep editing until valid input entered by user
                        setBackgroundColor(0xffffdddd);
                    }
                else // the stored value again -> valid
                    setBackgroundColor(Color.TRANSPARENT);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    protected static void setTextPreserveSelection(EditText editText, String value)
    {
        if(editText.hasFocus() == false) // editText not focused -> just set value
            editText.setText(value);
        else // editText focused
        {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            editText.setText(value);
            // Clamping keeps the old selection inside the new text: a selection of 5..8 with the
            // new value "1.5" becomes 3..3, the end of the text.
            start = MH.clamp(start, 0, value.length());
            end = MH.clamp(end, 0, value.length());
            editText.setSelection(start, end);
        }
    }

    protected abstract String readFromConfig();
    protected abstract void writeToConfig(CharSequence s, DataMap data);
}
