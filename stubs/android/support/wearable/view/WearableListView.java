/*
 * Stands in for android.support.wearable.view.WearableListView of the Wear support library, which no
 * registry serves: a vertical RecyclerView list with its Adapter and ViewHolder, and OnCenterProximityListener
 * rows that are told when they reach or leave the centre.
 * Only the members the program calls; written from its callers.
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableListView extends RecyclerView {

	/** A row view that wants to know whether it is the one at the centre of the list */
	public interface OnCenterProximityListener {
		void onCenterPosition(boolean animate);

		void onNonCenterPosition(boolean animate);
	}

	public static abstract class Adapter extends RecyclerView.Adapter<ViewHolder> {
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public WearableListView(Context context) {
		this(context, null);
	}

	public WearableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WearableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutManager(new LinearLayoutManager(context));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateCentralChild();
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		updateCentralChild();
	}

	/** Tells the rows which of them is now the one nearest to the centre of the list */
	private void updateCentralChild() {
		float centerY = getHeight() / 2f;
		View central = null;
		float bestDistance = Float.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - centerY);
			if (distance < bestDistance) {
				bestDistance = distance;
				central = child;
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof OnCenterProximityListener) {
				if (child == central)
					((OnCenterProximityListener) child).onCenterPosition(false);
				else
					((OnCenterProximityListener) child).onNonCenterPosition(false);
			}
		}
	}
}
