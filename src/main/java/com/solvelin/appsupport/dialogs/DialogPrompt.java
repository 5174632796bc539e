/*
 * Text-input dialog: the field starts with defaultValue, and OK passes the trimmed text to
 * onConfirmFunc, whose Boolean result decides whether the dialog closes. The Activity overload
 * builds the dialog through the Context overload. It then shows the keyboard for the field that
 * call stored in the static etValue, which always refers to the most recently created prompt.
 */
package com.solvelin.appsupport.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Function1;

public class DialogPrompt {

    protected static EditText etValue;

    public static void show(Activity activity, final String title, final String defaultValue, final Function1<Boolean, String> onConfirmFunc) {
        show((Context)activity, title, defaultValue, onConfirmFunc);
        AH.showKeyboard(activity, etValue);
    }

    public static void show(Context ct, final String title, final String defaultValue, final Function1<Boolean, String> onConfirmFunc) {
        // A null callback is rejected with an Error before anything is built.
        if(onConfirmFunc == null)
            throw new Error("onConfirmFunc="+onConfirmFunc);
        AlertDialog.Builder dlgb = new AlertDialog.Builder(ct);
        LayoutInflater factory = LayoutInflater.from(ct);
        View layout = factory.inflate(R.layout.dialog_input, null);
        final EditText etValue = (EditText) layout.findViewById(R.id.input_value);
        DialogPrompt.etValue = etValue;
        dlgb.setTitle(title);
        etValue.setText(defaultValue);
        dlgb.setView(layout);
        // The positive button gets a null listener here and its real listener after show(), so the
        // dialog does not close on its own when validation fails.
        dlgb.setPositiveButton(R.string.Ok, null);
        dlgb.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });

        final AlertDialog alertDialog = dlgb.create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validate value
                Boolean canClose = onConfirmFunc.run(etValue.getText().toString().trim());
                if(canClose == null || canClose)    // if validation fails, the dialog stays opened
                    alertDialog.dismiss();
            }
        });
    }

}
