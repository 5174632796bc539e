/*
 * Lists the font family names in TextOverlay.FONT_FAMILIES as plain text rows. Tapping a row
 * returns that name as an extra with RESULT_OK and closes the activity.
 */
package com.solvelin.wear.faces.generic.config;

import android.content.Intent;
import android.view.View;

import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.generic.config.components.AbstractListActivity;
import com.solvelin.wear.faces.generic.config.components.IconTextView;

/**
 * Lets the user pick one of the available font families
 *
 */
public class FontFamilyListActivity extends AbstractListActivity {

    public static final String EXTRA_FONT_FAMILY = "COLOR";

    @Override
    protected String[] getListValues() {
        return TextOverlay.FONT_FAMILIES;
    }

    @Override
    protected void prepareRow(final IconTextView row, final String value) {
        row.setText(value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent data = new Intent();
                // The result is the family name string itself, stored under the key value of
                // EXTRA_FONT_FAMILY.
                data.putExtra(EXTRA_FONT_FAMILY, value);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
