/*
 * Base for the watch settings lists. onCreate sets the header to the activity title and gives the
 * WearableListView an adapter over getListValues. The adapter creates IconTextView rows, and
 * prepareRow fills each one as it is bound.
 */
package com.solvelin.wear.faces.generic.config.components;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.solvelin.wear.faces.generic.wearapp.R;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

/**
 * Shows one row per value; subclasses fill each row and handle its click
 *
 */
public abstract class AbstractListActivity extends BaseWearableConfigActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on super.onCreate having set up mHeader and the layout that holds R.id.list.
		mHeader.setText(getTitle());
		((WearableListView) findViewById(R.id.list)).setAdapter(new ValueListAdapter(getListValues()));
	}

	/**
	 * Called once in onCreate. The adapter keeps the returned array, so its length fixes the row
	 * count.
	 */
	protected abstract String[] getListValues();

	/**
	 * Called on every bind, including when a recycled row is reused for another value. It must
	 * therefore set the text and click listener each time.
	 */
	protected abstract void prepareRow(IconTextView row, String value);

	private class ValueListAdapter extends WearableListView.Adapter {
		private final String[] mValues;

		public ValueListAdapter(String[] values) {
			mValues = values;
		}

		@Override
		public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Rows are built in code with full width and wrapped height. viewType is ignored
			// because all rows are alike.
			IconTextView row = new IconTextView(parent.getContext());
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new WearableListView.ViewHolder(row);
		}

		@Override
		public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
			prepareRow((IconTextView) holder.itemView, mValues[position]);
		}

		@Override
		public int getItemCount() {
			return mValues.length;
		}
	}
}
