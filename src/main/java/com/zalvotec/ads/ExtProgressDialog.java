/*
 * Shows a progress dialog whose dismissal is made crash-tolerant: showSafe builds an anonymous
 * ProgressDialog, sets its title, message, indeterminate, cancelable and cancel-listener options,
 * then shows and returns it. Its dismiss does not run at once: it posts the real dismissal to the
 * main looper through _runOnUI, and any Throwable from it is reported as a debug analytics event
 * and printed.
 */
package com.zalvotec.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

public class ExtProgressDialog extends ProgressDialog {
    
    public ExtProgressDialog(Context context) {
        super(context);
    }

    public ExtProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * Posts r to the context's main looper, so r runs later even when this is called from the main
     * thread.
     */
    protected static void _runOnUI(Context context, Runnable r) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(r);
    }
    
    /**
     * Crash-safe version of ProgressDialog.show()
     */
    public static ProgressDialog showSafe(final Context context, 
            CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        
        ProgressDialog toRet = new ProgressDialog(context) {
            @Override
            public void dismiss() {
                
                ExtProgressDialog._runOnUI(context, new Runnable() {
                    @Override
                    public void run() {
                        _dismissDialogSafeOnlyOnUI();
                    }
                });

                
            }
            void _dismissDialogSafeOnlyOnUI() {
                // Here super is ProgressDialog.dismiss of the anonymous dialog; a Throwable from
                // it is reported and printed, not rethrown to the caller.
                try { super.dismiss(); }
                catch (Throwable t) { 
                    A.sendDebugEvent("DialogWhatsNew.show()._dismissDialogSafeOnlyOnUI()", "trace=" + D.getExceptionInfo(t));
                    t.printStackTrace(); 
                }
            }
        };

        toRet.setTitle(title);
        toRet.setMessage(message);
        toRet.setIndeterminate(indeterminate);
        toRet.setCancelable(cancelable);
        toRet.setOnCancelListener(cancelListener);
        
        toRet.show();

        return toRet;
    }
}
