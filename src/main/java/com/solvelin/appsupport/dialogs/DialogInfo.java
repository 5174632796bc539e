/*
 * Shows a one-button message dialog whose button simply dismisses it; the builder is prepared on
 * the calling thread, and only create and show are handed to AH.runOnUiThread.
 */
package com.solvelin.appsupport.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvelin.appsupport.helper.AH;

public class DialogInfo {

    public static void show(Activity activity, final CharSequence message, final CharSequence title, final CharSequence okText) {
        try {
            final AlertDialog.Builder ad = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // make sure in ui thread
            AH.runOnUiThread(activity, new Runnable() {
                @Override
                public void run() {
                    ad.create().show();
                }
            });

        } catch (Exception e) {
            // Exceptions while building the dialog are only logged, so the caller gets no
            // exception from building it.
            e.printStackTrace();
        }
    }
}
