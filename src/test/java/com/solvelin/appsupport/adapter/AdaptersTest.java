/*
 * Runs the item adapters and the event classes on a Robolectric activity the way a screen uses
 * them. The tests cover a spinner adapter built from items, thumb items holding a drawable or a
 * resource id, a cursor adapter read through a wrapper, and events that can drop their listeners.
 * Each test builds its own objects and needs no order.
 */
package com.solvelin.appsupport.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.item.Item;
import com.solvelin.appsupport.adapter.item.ThumbItem;
import com.solvelin.appsupport.adapter.recyclable.AdapterWrapper;
import com.solvelin.appsupport.adapter.recyclable.RecyclableCursorAdapter;
import com.solvelin.appsupport.adapter.tab.ItemSpinnerAdapter;
import com.solvelin.appsupport.runnables.Event;
import com.solvelin.appsupport.runnables.Event1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The item adapters and events as a screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void itemSpinnerShowsTheItemNamesInASpinner() {
		List<Item> items = Arrays.asList(new Item("Inbox", true), new Item("Archive", false));
		ItemSpinnerAdapter<Item> adapter = new ItemSpinnerAdapter<>(activity, items, false);
		Spinner spinner = new Spinner(activity);
		spinner.setAdapter(adapter);
		spinner.setSelection(1);
		// Without a convertView a new row is inflated; it shows the item's name and keeps the
		// image view GONE.
		View row = adapter.getView(1, null, spinner);
		assertEquals("Archive", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.imageView).getVisibility());
		View dropDown = adapter.getDropDownView(0, null, spinner);
		assertEquals("Inbox", ((TextView) dropDown.findViewById(R.id.textView)).getText().toString());
		// Handing the earlier row back as convertView returns that same view instead of inflating
		// another.
		assertSame(row, adapter.getView(0, row, spinner));
	}

	@Test
	public void thumbItemsGiveTheIconTheyWereMadeWith() {
		ColorDrawable drawn = new ColorDrawable(Color.RED);
		// One constructor keeps a Drawable and returns that very object; the other keeps a
		// resource id, which getIcon hands back as the number.
		assertSame(drawn, new ThumbItem("Dial", false, drawn).getIcon(activity));
		assertEquals(android.R.drawable.ic_menu_add, new ThumbItem("Hands", false, android.R.drawable.ic_menu_add).getIcon(activity));
	}

	/**
	 * Counts how often getNewItem turns a cursor row into an item; the view-holder methods do
	 * nothing because no RecyclerView is attached.
	 */
	static class NameAdapter extends RecyclableCursorAdapter<String, RecyclerView.ViewHolder> {
		int made;
		@Override public String getNewItem(Cursor c) { made++; return c.getString(0); }
		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return null; }
		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
	}

	@Test
	public void cursorAdapterMakesEachItemOnceUntilANewCursorComes() {
		MatrixCursor cursor = new MatrixCursor(new String[]{"name"});
		cursor.addRow(new Object[]{"one"});
		cursor.addRow(new Object[]{"two"});
		NameAdapter adapter = new NameAdapter();
		AdapterWrapper wrapper = new AdapterWrapper(adapter);
		assertEquals(0, wrapper.getCount());
		// With no cursor the wrapper reports zero items; after setItems it reports the cursor's
		// two rows.
		adapter.setItems(cursor);
		assertEquals(2, wrapper.getCount());
		assertEquals("two", wrapper.getItem(1));
		assertEquals("two", adapter.getItem(1));
		// made stays 1, so both reads of position 1 share one built item, and row 0 is never built
		// because nobody asked for it.
		assertEquals(1, adapter.made);

		MatrixCursor renamed = new MatrixCursor(new String[]{"name"});
		renamed.addRow(new Object[]{"uno"});
		// A new cursor replaces the cached items, so position 0 gives the new value and the count
		// follows the new cursor.
		adapter.setItems(renamed);
		assertEquals("uno", adapter.getItem(0));
		assertEquals(1, wrapper.getCount());

		AdapterWrapper plain = new AdapterWrapper(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"x"}));
		assertEquals("x", plain.getItem(0));
		assertEquals(1, plain.getCount());
	}

	@Test
	public void eventsCalledAndClearedRunTheirListenersOnce() {
		List<String> heard = new ArrayList<>();
		Event loaded = new Event();
		loaded.addListener(() -> heard.add("loaded"));
		// call runs the listener and keeps it; callAndClear runs it once more and removes it, so
		// the last call adds nothing.
		loaded.call();
		loaded.callAndClear();
		loaded.call();
		Event1<String> named = new Event1<>();
		named.addListener(name -> heard.add(name));
		// callAndClear passes "named" and drops the listener, so "again" is never heard.
		named.callAndClear("named");
		named.call("again");
		assertEquals(Arrays.asList("loaded", "loaded", "named"), heard);
	}
}
