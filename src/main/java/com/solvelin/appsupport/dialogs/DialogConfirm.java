/*
 * Static helpers for a yes/no AlertDialog. The two shorter overloads fill in Yes and No labels
 * from resources and pass them to the full overload, which reports the answer through a single
 * Runnable1<Boolean>. The positive button reports true; the negative button and cancelling both
 * report false, so closing through a button or by cancel always hands the callback a value.
 */
package com.solvelin.appsupport.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.runnables.Runnable1;

public class DialogConfirm {

    /**
     * onOkListener is invoked only on a true answer; No and cancel are silently ignored.
     */
    public static void show(Context ct, final String title, final CharSequence message, final Runnable onOkListener) {
        show(ct, title, message, ct.getResources().getString(R.string.Yes), ct.getResources().getString(R.string.No),
                new Runnable1<Boolean>() {
                    @Override
                    public void run(Boolean confirmed) {
                        if (confirmed)
                            onOkListener.run();
                    }
                });
    }

    public static void show(Context ct, String title, CharSequence message, final Runnable1<Boolean> onConfirmListener) {
        show(ct, title, message, ct.getResources().getString(R.string.Yes), ct.getResources().getString(R.string.No),
                onConfirmListener);
    }

    /**
     * Callers choose their own button labels here; onConfirmListener must be non-null since every
     * path calls it.
     */
    public static void show(Context ct, String title, CharSequence message, String positiveText, String negativeText,
                            final Runnable1<Boolean> onConfirmListener) {
        AlertDialog.Builder dlgb = new AlertDialog.Builder(ct);
        dlgb.setTitle(title);
        dlgb.setMessage(message);
        dlgb.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirmListener.run(true);
            }
        })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmListener.run(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel is treated as a No, so callers waiting on the answer are not left
                        // without one.
                        onConfirmListener.run(false);
                    }
                });
        AlertDialog dlg = dlgb.create();
        dlg.show();
    }
}
