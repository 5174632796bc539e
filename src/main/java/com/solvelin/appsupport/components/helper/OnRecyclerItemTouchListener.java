/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks shaped like
 * AdapterView's, and shows a pressed state on the touched row. onInterceptTouchEvent stores the
 * RecyclerView and passes each event to a GestureDetector, whose callbacks look up the child under
 * the touch point. On down, a row that is a LinearLayoutCompat is marked checked and remembered in
 * pressedView. A tap, long press, scroll or cancel clears it again. Listeners receive a null
 * parent, the child's adapter position and an id of 0.
 */
package com.solvelin.appsupport.components.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solvelin.appsupport.components.LinearLayoutCompat;

public class OnRecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
	GestureDetector mGestureDetector;
	private RecyclerView recView;
	protected LinearLayoutCompat pressedView;

	public OnRecyclerItemTouchListener(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		this(context, onItemClickListener, null);
	}
	public OnRecyclerItemTouchListener(Context context, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemLongClickListener onItemLongClickListener) {
		this.mOnItemClickListener = onItemClickListener;
		this.mOnItemLongClickListener = onItemLongClickListener;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// recView is assigned in onInterceptTouchEvent before the event reaches the
				// detector, so it is set here.
				View childView = recView.findChildViewUnder(e.getX(), e.getY());
				if (childView != null)
					pressView(childView);
				return super.onDown(e);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mOnItemClickListener != null) {
					View childView = recView.findChildViewUnder(e.getX(), e.getY());
					// A touch between rows finds no child and fires nothing.
					if (childView != null)
						mOnItemClickListener.onItemClick(null, childView, recView.getChildAdapterPosition(childView), 0);
				}
				// The press is cleared even when there is no listener, so the row does not stay
				// checked after the tap.
				unpressView();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
				if (mOnItemLongClickListener != null) {
					View childView = recView.findChildViewUnder(e.getX(), e.getY());
					if (childView != null)
						mOnItemLongClickListener.onItemLongClick(null, childView, recView.getChildAdapterPosition(childView), 0);
				}
				unpressView();
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging cancels the pressed look, so a scroll is not shown as a press.
				unpressView();
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		});
	}

	/**
	 * Only LinearLayoutCompat rows get a pressed state; other child types are left unchanged.
	 */
	protected void pressView(View childView) {
		if (childView instanceof LinearLayoutCompat) {
			pressedView = (LinearLayoutCompat) childView;
			pressedView.setChecked(true);
		}
	}

	protected void unpressView() {
		if (pressedView != null) {
			pressedView.setChecked(false);
			pressedView = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		recView = rv;
		// None of the detector callbacks overridden here clears the press on a cancelled gesture,
		// so it is cleared directly.
		if (e.getAction() == MotionEvent.ACTION_CANCEL)
			unpressView();

		return mGestureDetector.onTouchEvent(e);
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean b) {

	}
}
