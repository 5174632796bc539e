/*
 * An AlertDialog whose dismiss always posts to the activity's UI thread and catches any exception
 * from the actual dismissal. Its Builder adds a message-and-button shortcut and createAndShow,
 * which passes building and showing to AH.runOnUiThread.
 */
package com.solvelin.appsupport.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

public class ExtAlertDialog extends AlertDialog {

	Activity activity;


	public ExtAlertDialog(Activity context) {
		super(context);
		activity = context;
	}



	@Override
	public void dismiss() {
		// Posting lets dismiss be called from any thread; on the UI thread runOnUiThread runs it
		// at once.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_dismissDialogSafeOnlyOnUI();
			}
		});
	}

	void _dismissDialogSafeOnlyOnUI() {
		try {
			super.dismiss();
		} catch (Throwable e) {
			A.sendDebugEvent("DialogWhatsNew.show()._dismissDialogSafeOnlyOnUI()", "trace=" + D.getExceptionInfo(e));
			e.printStackTrace();
		}
	}



	public static class Builder extends AlertDialog.Builder {

		public Builder(final Context context, final CharSequence message, final CharSequence title) {
			// The three-argument form labels the single button with the R.string.Ok string.
			this(context, message, title, context.getString(R.string.Ok));
		}

		public Builder(final Context context, final CharSequence message, final CharSequence title, final CharSequence buttonText) {
			super(context);

			setTitle(title);
			setMessage(message);
			// The button only dismisses the dialog; no other action is attached.
			setPositiveButton(buttonText, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, int themeResId) {
			super(context, themeResId);
		}

		@Override
		@Deprecated
		public AlertDialog create() {
			return super.create();
		}


		/**
		 * Returns the builder, not the dialog, so the caller gets no handle to the shown dialog.
		 */
		public Builder createAndShow() {
			AH.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Builder.super.create().show();
				}
			});
			return this;
		}

	}
}
