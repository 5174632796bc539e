/*
 * Abstract AlertDialog.Builder that sets the title and message up front and lets callers store
 * button labels with buttons(). On show() it replaces the stock button handling with its own click
 * listeners. Every button click and every cancel goes to the subclass's onButtonClick with the
 * clicked button's text, or null for cancel. The dialog stays open whenever onButtonClick returns
 * true from a button. Labels left null fall back to the Yes and No string resources.
 */
package com.solvelin.appsupport.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.solvelin.appsupport.R;
import com.zalvotec.analytics.A;

public abstract class DialogConfirmBuilder extends AlertDialog.Builder {

    protected CharSequence negativeText, neutralText, positiveText;

    public DialogConfirmBuilder(Context context, CharSequence title, CharSequence message) {
        super(context);

        setTitle(title);
        setMessage(message);
    }

    public DialogConfirmBuilder buttons(CharSequence negativeText, CharSequence positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        return this;
    }

    public DialogConfirmBuilder buttons(CharSequence negativeText, CharSequence neutralText, CharSequence positiveText) {
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.positiveText = positiveText;
        return this;
    }

    /**
     * Button listeners are replaced only after dlg.show(), since getButton yields the buttons once
     * the dialog has been created and shown; the replacement also bypasses AlertDialog's own
     * dismiss-on-click.
     */
    @Override
    public AlertDialog show() {
        setPositiveButton(negativeText != null ? negativeText : getString(R.string.No, "No"), null);
        if(neutralText != null)
            setNeutralButton(neutralText, null);
        setNegativeButton(positiveText != null ? positiveText : getString(R.string.Yes, "Yes"), null);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onButtonClick(null);
            }
        });
        final AlertDialog dlg = create();
        dlg.show();

        _setButtonEvent(dlg, AlertDialog.BUTTON_NEGATIVE);
        if(neutralText != null) {
            _setButtonEvent(dlg, AlertDialog.BUTTON_NEUTRAL);
        }
        _setButtonEvent(dlg, AlertDialog.BUTTON_POSITIVE);

        return dlg;
    }

    /**
     * Returns the resource string, or the given fallback when the resource call throws
     * NoSuchMethodError, which is also reported through A.sendDebugEvent.
     */
    protected String getString(int stringResId, String fallback) {
        try { fallback = getContext().getResources().getString(stringResId); } catch (NoSuchMethodError nsme) {
            A.sendDebugEvent("DialogConfirmBuilder.getString() NoSuchMethodError", "nsme=" + nsme.getMessage());
        }
        return fallback;
    }

    protected void _setButtonEvent(final AlertDialog dlg, int which) {
        Button button = dlg.getButton(which);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean keepDialogOpen = DialogConfirmBuilder.this.onButtonClick(((Button)view).getText());
                if (!keepDialogOpen)
                    dlg.dismiss();
            }
        });
    }

    public abstract boolean onButtonClick(CharSequence text);
}
