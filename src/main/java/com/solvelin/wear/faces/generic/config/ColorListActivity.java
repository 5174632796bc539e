/*
 * Shows each color string from a resource array as a row with a swatch of that color. Tapping a
 * row returns the parsed int color under EXTRA_COLOR with RESULT_OK, then closes the activity.
 */
package com.solvelin.wear.faces.generic.config;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.solvelin.wear.faces.generic.config.components.AbstractListActivity;
import com.solvelin.wear.faces.generic.config.components.IconTextView;
import com.solvelin.wear.faces.generic.wearapp.R;

/**
 * Lets the user pick one of the predefined colors
 *
 */
public class ColorListActivity extends AbstractListActivity {

    public static final String EXTRA_COLOR = "COLOR";

    @Override
    protected String[] getListValues() {
        return getResources().getStringArray(R.array.color_array);
    }

    @Override
    protected void prepareRow(final IconTextView row, final String value) {
        row.setText(value);
        // Every array entry must be a string that Color.parseColor accepts. Otherwise it throws
        // IllegalArgumentException while the row is being bound.
        row.setCircleColor(Color.parseColor(value));
        row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent data = new Intent();
                // The result holds the parsed ARGB int, not the original string.
                data.putExtra(EXTRA_COLOR, Color.parseColor(value));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
