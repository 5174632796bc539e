/*
 * Shows the EXTRA_TEXT question with a confirm and a cancel button. Each button sets the activity
 * result and finishes, so the caller learns the answer from the result code alone.
 */
package com.solvelin.wear.faces.generic.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvelin.wear.faces.generic.wearapp.R;

/**
 * Asks the question given as EXTRA_TEXT; confirming returns RESULT_OK (with an Intent), cancelling RESULT_CANCELED
 *
 */
public class ConfirmationActivity extends Activity {

    public static final String EXTRA_TEXT = "TEXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wear_confirmation);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra(EXTRA_TEXT));
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The Intent carries no extras; only RESULT_OK tells the caller the question was
                // confirmed.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaving with the back button gives the same answer, because RESULT_CANCELED is
                // the default result of a finished activity.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
