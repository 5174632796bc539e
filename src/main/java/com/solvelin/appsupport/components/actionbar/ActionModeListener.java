package com.solvelin.appsupport.components.actionbar;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.runnables.Runnable2;
import com.zalvotec.debug.D;

/** Base class containing action bar definition and callbacks */
public abstract class ActionModeListener implements ActionMode.Callback {

	protected ActionModeCompat actionModeCompat;

	protected String name;

	public String getName() {
		return name;
	}

	/** the actionMode
	 *  - null when bar is closed */
	public ActionMode actionMode;

	/**
	 * When false, onDestroyActionMode doesn't close the action mode again
	 * (set while the action mode is finished or replaced programmatically).
	 */
	protected boolean runCloseActionModeOnDestroy = true;

	/** icon for the done/return button */
	public int closeButtonIconResId;

	// or one of these is used if any //

	public Drawable closeButtonIconDrawable;

	/** the code to execute after the actionBar is opened */
	Runnable onStartedActionModeListener;

	/** the code to execute on actionBar done (check) button click */
	Runnable onDoneActionModeListener;

	/** the code to execute after the actionBar is closed */
	Runnable2<ActionModeListener, Boolean> onClosedActionModeListener;

	public ActionModeListener(ActionModeCompat actionModeCompat, String name) {
		if (actionModeCompat == null) {
			throw new Error("actionModeCompat=" + actionModeCompat);
		}
		this.actionModeCompat = actionModeCompat;
		this.name = name;
	}

	@Override
	public abstract boolean onCreateActionMode(ActionMode actionModeItem, Menu menu);

	/** @param onClosedActionMode
	 *            receives the action mode that closed this one (null if none) and whether it was closed by the user */
	public void setOnClosedActionModeListener(Runnable2<ActionModeListener, Boolean> onClosedActionMode) {
		this.onClosedActionModeListener = onClosedActionMode;
	}

	public void setOnStartedActionModeListener(Runnable onStartedActionMode) {
		this.onStartedActionModeListener = onStartedActionMode;
	}

	public void setOnDoneActionModeListener(Runnable onDoneActionMode) {
		this.onDoneActionModeListener = onDoneActionMode;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionModeItem, Menu menu) {
		D.w("");
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionModeItem, MenuItem item) {
		D.w("");
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionModeItem) {
		final boolean isCurrentState = actionModeCompat.actionModeListener == ActionModeListener.this;
		if (runCloseActionModeOnDestroy) {
			final boolean fromUser = isCurrentState;

			// close on the UI thread after the current destroy has completed
			new AsyncTask<Void, Void, Void>(){

				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}

				@Override
				protected void onPostExecute(Void v) {
					actionModeCompat.closeActionMode(null, false, fromUser);
					super.onPostExecute(v);
				}
			}.execute();
		}
	}

	@Override
	public String toString() {
		return "{ActionModeListener name=" + name + " pointer=" + super.toString() + "}";
	}

}
