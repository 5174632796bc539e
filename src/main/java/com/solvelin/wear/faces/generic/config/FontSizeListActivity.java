/*
 * Fills the inherited list with fixed font sizes. Tapping a row returns that size as a float extra
 * under EXTRA_FONT_SIZE and closes the activity.
 */
package com.solvelin.wear.faces.generic.config;

import android.content.Intent;
import android.view.View;

import com.solvelin.wear.faces.generic.config.components.AbstractListActivity;
import com.solvelin.wear.faces.generic.config.components.IconTextView;

/**
 * Lets the user pick one of the predefined font sizes (dp)
 *
 */
public class FontSizeListActivity extends AbstractListActivity {

    public static final String EXTRA_FONT_SIZE = "COLOR";

    /**
     * Kept as strings because they are shown as row text. Each must parse as a float when its row
     * is clicked.
     */
    private static final String[] FONT_SIZES = {"8", "10", "12", "14", "16", "18", "20", "24", "28", "32"};

    @Override
    protected String[] getListValues() {
        return FONT_SIZES;
    }

    @Override
    protected void prepareRow(final IconTextView row, final String value) {
        row.setText(value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent data = new Intent();
                // For example, the row "24" returns 24.0f, so the caller must read it as a float
                // extra.
                data.putExtra(EXTRA_FONT_SIZE, Float.parseFloat(value));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
