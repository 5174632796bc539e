/*
 * Lays out list items in rows of a fixed size, each row a horizontal LinearLayout stacked inside
 * the vertical list, by overriding the four child hooks that GeneralVListNoScroll uses to reach
 * its rows. A flat item index is split into a row number (index / getLineItemsCount()) and a slot
 * within that row (index % getLineItemsCount()). getLine creates rows on demand as items are added
 * in ascending order, and _removeViewAt drops a row once its last item is gone.
 */
package com.zalvotec.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvotec.debug.D;

public abstract class GeneralHListWrapNoScroll<T, U, L> extends GeneralVListNoScroll<T, U, L> {

	public GeneralHListWrapNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeneralHListWrapNoScroll(Context context) {
		super(context);
	}

	@Override
	public void _addView(View child, int index) {
		// The slot is the remainder of the division. With 3 items per row, index 7 goes to row 2,
		// slot 1.
		getLine(index).addView(child, index % getLineItemsCount());
	}

	@Override
	public View _getChildAt(int index) {
		return getLine(index).getChildAt(index % getLineItemsCount());
	}
	
	@Override
	protected void _removeViewAt(int index) {
		// refresh removes items from the highest index down, so the last row empties first. With 3
		// per row, shrinking from 7 items to 5 removes index 6 (row 2 is then empty and dropped),
		// then index 5 (row 1, slot 2).
		D.w("index="+index);
		LinearLayout line = getLine(index);
		int lineIndex = index % getLineItemsCount();
		D.w("lineIndex="+lineIndex);
		line.removeViewAt(lineIndex);
		// Dropping an empty row keeps the child count equal to the number of rows in use, which
		// getLine relies on when it decides whether to create a row.
		if (line.getChildCount() == 0) {
			removeView(line);
		}
	}

	@Override
	protected int _getChildCount() {
		int tot = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (!(getChildAt(i) instanceof LinearLayout)) continue;	// the empty label
			LinearLayout line = (LinearLayout) getChildAt(i);
			tot += line.getChildCount();
		}
		return tot;
	}

	LinearLayout getLine(int index) {
		// With 4 items per row, index 9 maps to row 2.
		int lineIndex = index / getLineItemsCount();
		int linesCreated = getChildCount();
		// At most one row is created per call, so callers must ask for rows in order. refresh does
		// this by walking item indices upward.
		if (lineIndex >= linesCreated) {
			LinearLayout line = new LinearLayout(context, null);
			line.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(line, lineIndex);
		}
		return (LinearLayout) this.getChildAt(lineIndex);
	}

	/**
	 * Items per row. It is the divisor in every index mapping, so it must be positive; zero throws
	 * ArithmeticException.
	 */
	protected abstract int getLineItemsCount();

}
