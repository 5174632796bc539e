package com.solvelin.appsupport.components.actionbar;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.adapter.recyclable.AdapterWrapper;
import com.solvelin.appsupport.components.ListViewWrapper;
import com.solvelin.appsupport.runnables.Runnable2;

import java.util.ArrayList;

public class ActionModeCompat {

	/** the activity that this class is used in */
	protected BaseActivity<?, ?, ?> activity;

	/** the current state: active actionBar callback, null means inactive */
	protected ActionModeListener actionModeListener;

	/** stack of states closed by another action mode, restored when that one closes */
	protected ArrayList<ActionModeListener> statesHistory = new ArrayList<ActionModeListener>();

	/** set when the activity detach was started, cleared when an action mode is started */
	protected boolean pendingDetachDestroy = false;

	/** constructor */
	public ActionModeCompat(BaseActivity<?, ?, ?> activity) {
		super();
		this.activity = activity;
	}

	@Deprecated
	public <T> void prepareListViewForMultiSelect(final OnListItemClickListener<T> onItemSelected,
		final ListActionModeListener actionModeListener) {
		prepareListViewForMultiSelect(new ListViewWrapper(actionModeListener.listView), onItemSelected, actionModeListener);
	}

	/**
	 * Sets the adapter and the click / long click listeners of the list.
	 * A click toggles the item's checked state; without an open action mode the selection is cleared
	 * and onItemSelected is notified, otherwise the action mode is updated.
	 * A long click toggles the item's checked state and starts or updates the action mode.
	 *
	 * @param listView
	 *            the listView to take over
	 * @param onItemSelected
	 *            the listener for the listView's item selected action
	 * @param actionModeListener
	 *            the action mode holding the list's selection
	 */
	public <T> void prepareListViewForMultiSelect(final ListViewWrapper listView, final OnListItemClickListener<T> onItemSelected,
		final ListActionModeListener actionModeListener) {
		if (actionModeListener == null) {
			throw new Error("invalid actionModeListener=" + actionModeListener);
		}
		final AdapterWrapper adapter = actionModeListener.adapter;
		ListActionModeListener.setAdapter(listView, adapter);

		listView.setOnTouchListeners(activity,
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					actionModeListener.setChecked(position, !actionModeListener.isChecked(position));
					if (actionModeListener.actionMode == null) {
						deselectIfList(actionModeListener);
						if (onItemSelected != null) {
							onItemSelected.onListItemClick((T)adapter.getItem(position));
						}
					} else {
						updateSelectionListenerVisibility(actionModeListener, view, position);
					}
					adapter.notifyDataSetChanged();
				}
			},
			new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					if (actionModeListener.actionMode == null) {
						deselectIfList(actionModeListener);
					}
					actionModeListener.setChecked(position, !actionModeListener.isChecked(position));
					updateSelectionListenerVisibility(actionModeListener, view, position);
					adapter.notifyDataSetChanged();
					return true;
				}
			});
	}

	/** start/update actionBar, if necessary.
	 * 
	 * @param actionModeListener
	 *            callback to update its list
	 * @param view
	 *            the view itself, not used
	 * @param position
	 *            the clicked item's position */
	protected void updateSelectionListenerVisibility(final ListActionModeListener actionModeListener, final View view,
		final Integer position) {
		final int countSelected = actionModeListener.countSelected();
		if (countSelected > 0) {
			if (actionModeListener.actionMode == null) {

				// set the title once the action mode is started
				actionModeListener.setOnStartedActionModeListener(new Runnable() {

					@Override
					public void run() {
						if (actionModeListener.actionMode != null) {
							Object item = actionModeListener.adapter.getItem(position);
							actionModeListener.actionMode.setTitle(item != null ? item.toString() : "item at " + String.valueOf(position) +
								" is " + item);
						}
					}
				});

				// on done close the actionMode
				actionModeListener.setOnDoneActionModeListener(new Runnable() {

					@Override
					public void run() {
						actionModeListener.closeListActionMode();
					}
				});

				// start action mode
				startActionMode(actionModeListener, false, true);
			} else {
				// update list actionBar's title
				actionModeListener.actionMode.setTitle(countSelected > 1 ? countSelected + " selected" :
					actionModeListener.getFirstSelected().toString());
				// force update menu
				Menu menu = actionModeListener.actionMode.getMenu();
				menu.clear();
				// menu may be changed at runtime
				actionModeListener.onCreateActionMode(actionModeListener.actionMode, menu);
			}
		} else closeActionMode();
	}

	/// MARK - state management ///

	public void setState(ActionModeListener state) {
		this.actionModeListener = state;
	}

	/** get the callback for the current actionBar/type */
	public ActionModeListener getActionModeListener() {
		return this.actionModeListener;
	}

	/** close the currently opened action mode, if any,
	 * and keep it to be restored if requested */
	protected void closePreviousIfNecessary(ActionModeListener closedByAnotherActionBar, boolean restoreIfAnotherIsOpened) {
		if (actionModeListener != null && actionModeListener.actionMode != null) {
			final ActionModeListener amc = actionModeListener;
			closeActionMode(closedByAnotherActionBar, true, false);
			if (closedByAnotherActionBar != null && restoreIfAnotherIsOpened) {
				statesHistory.add(amc);
			}
		}
	}

	/**
	 * @param treatAsNewState
	 * 		restart the action mode even if newState is already opened
	 * @param restoreIfAnotherIsOpened
	 * 		restore the currently opened state when the new one is closed
	 */
	public void startActionMode(ActionModeListener newState, boolean treatAsNewState, boolean restoreIfAnotherIsOpened) {
		if (newState == null) {
			throw new Error("newState=" + newState);
		}

		// state changes
		final boolean isStateOpened = isActionModeOpened();
		final boolean isOtherState = !(isStateOpened && this.actionModeListener == newState);
		if (!isOtherState) {
			restoreIfAnotherIsOpened = false;
		}

		if (isOtherState || treatAsNewState) {
			final ActionModeListener oldActionModeListener = actionModeListener;

			// hide other action bar if any
			closePreviousIfNecessary(newState, restoreIfAnotherIsOpened);

			// prevents the old listener's onDestroyActionMode from closing the action mode again
			if (oldActionModeListener != null) {
				oldActionModeListener.runCloseActionModeOnDestroy = false;
			}

			newState.actionMode = activity.actionBar.startActionMode(newState);

			if (oldActionModeListener != null) {
				oldActionModeListener.runCloseActionModeOnDestroy = true;
			}

			this.actionModeListener = newState;

			// on started callback
			if (actionModeListener.onStartedActionModeListener != null) {
				actionModeListener.onStartedActionModeListener.run();
			}

			// update done button icon
			final ImageView doneButton = (ImageView)activity.findViewById(R.id.action_mode_close_button);
			if (doneButton != null) {
				if (actionModeListener.closeButtonIconDrawable != null) {
					doneButton.setImageDrawable(actionModeListener.closeButtonIconDrawable);
				} else if (actionModeListener.closeButtonIconResId > 0) {
					doneButton.setImageResource(actionModeListener.closeButtonIconResId);
				} else {
					doneButton.setImageResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
				}
			}
		} else {
			if (isStateOpened) {
				// rebuild the menu
				Menu menu = actionModeListener.actionMode.getMenu();
				menu.clear();
				// menu may be changed at runtime
				actionModeListener.onCreateActionMode(actionModeListener.actionMode, menu);
			}
		}
		pendingDetachDestroy = false;
	}

	/** execute custom states' action and close actionBar (if no other actions) */
	public void triggerOnDoneEvents() {

		if (actionModeListener != null) {
			if (actionModeListener.onDoneActionModeListener != null) {
				actionModeListener.onDoneActionModeListener.run();
			} else {
				closeActionMode(null, false, false);
			}
		}
	}

	/** close actionMode and deselect if selected stuff */
	public void closeActionMode() {
		closeActionMode(null);
	}

	protected void closeActionMode(ActionModeListener closedByAnotherActionBar) {
		closeActionMode(closedByAnotherActionBar, true, false);
	}

	/** close actionBar action
	 * 
	 * @param closedByAnotherActionBar
	 * @param finishActionMode
	 *            - call finish (otherwise, onDestroy was called internally by actionMode) */
	protected void closeActionMode(ActionModeListener closedByAnotherActionBar, boolean finishActionMode, boolean fromUser) {
		if (actionModeListener != null && actionModeListener.actionMode != null) {

			if (finishActionMode) {
				// this prevents closeActionMode,
				// from onDestroy, to be called again
				actionModeListener.runCloseActionModeOnDestroy = false;
				actionModeListener.actionMode.finish();
				actionModeListener.runCloseActionModeOnDestroy = true;
			}

			/* kept before the listener is cleared below */
			Runnable2<ActionModeListener, Boolean> onClosedActionMode = actionModeListener.onClosedActionModeListener;
			if (actionModeListener.actionMode != null) {
				deselectIfList(actionModeListener);
				actionModeListener.actionMode = null;
				actionModeListener = null; // TODO: it shouldn't be null but should determine that there's no actionBar open
			}

			if (onClosedActionMode != null) {
				onClosedActionMode.run(closedByAnotherActionBar, fromUser);
			}

			// restore the last state closed by another action mode, unless another one is opening now
			if (closedByAnotherActionBar == null && statesHistory.size() > 0) {
				int index = statesHistory.size() - 1;
				ActionModeListener actionModeCallback = statesHistory.get(index);
				statesHistory.remove(index);
				startActionMode(actionModeCallback, false, false);
			}
		}
	}

	protected void deselectIfList(ActionModeListener aml) {
		if (aml instanceof ListActionModeListener) {
			((ListActionModeListener)aml).deselect();
		}
	}

	public boolean isActionModeOpened() {
		return getActionModeListener() != null && getActionModeListener().actionMode != null;
	}

	/** marks that the activity detach was started */
	public void onActivityDetach() {
		pendingDetachDestroy = true;
	}

	public interface OnListItemClickListener<T> {
		void onListItemClick(T item);
	}
}
