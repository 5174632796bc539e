/*
 * Exercises the list widgets by subclassing them: each subclass inflates simple_list_item_1 as a
 * TextView row, writes the item's string into it, supplies an empty-note text, and (except the
 * wrapping list) wires a row click to itemEventListener with the item at that position. The
 * non-scrolling lists are checked through their child views after setItems or refresh; the
 * scrolling list and grid through visibility, the parent's children, the adapter and
 * performItemClick, including after scrolling recycles rows. Further tests load a PNG through
 * FileDataUtil and GeneralItemThread, and check that SelectableArrayListAdapter's selections stay
 * with their items after removals.
 */
package com.zalvotec.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotec.Common.FileDataUtil;
import com.zalvotec.widgets.SelectableArrayListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The zalvotec lists as a screen fills them with rows and reacts to taps. */
@RunWith(RobolectricTestRunner.class)
public class GeneralListsTest {

	/**
	 * A row's click sends get(position) to itemEventListener; the tests expect this to reach the
	 * listener given to setOnItemClickListener.
	 */
	static class Names extends GeneralVListNoScroll<String, TextView, String> {
		Names(Context context) { super(context); }
		@Override public int onCreateItemResourceId() { return android.R.layout.simple_list_item_1; }
		@Override public TextView onCreateItemView(View basicView) { return (TextView) basicView; }
		@Override public void onUpdateView(TextView row, String name, int position) { row.setText(name); }
		@Override public String onCreateEmptyNotification() { return "No names"; }
		@Override public void onCreateSelectionListenerTriggers(TextView row, int position) {
			row.setOnClickListener(v -> itemEventListener.onEvent(get(position)));
		}
	}

	/**
	 * Two items per line; it wires no click triggers, since only its layout is tested.
	 */
	static class NameRows extends GeneralHListWrapNoScroll<String, TextView, String> {
		NameRows(Context context) { super(context); }
		@Override protected int getLineItemsCount() { return 2; }
		@Override public int onCreateItemResourceId() { return android.R.layout.simple_list_item_1; }
		@Override public TextView onCreateItemView(View basicView) { return (TextView) basicView; }
		@Override public void onUpdateView(TextView row, String name, int position) { row.setText(name); }
		@Override public String onCreateEmptyNotification() { return "No names"; }
	}

	static class ScrollingNames extends GeneralVListScrollable<String, TextView> {
		ScrollingNames(Context context) { super(context); }
		@Override public int onCreateItemResourceId() { return android.R.layout.simple_list_item_1; }
		@Override public TextView onCreateItemView(View basicView) { return (TextView) basicView; }
		@Override public void onUpdateView(TextView row, String name, int position) { row.setText(name); }
		@Override public String onCreateEmptyNotification() { return "No names"; }
		@Override public void onCreateSelectionListenerTriggers(TextView row, int position) {
			row.setOnClickListener(v -> itemEventListener.onEvent(get(position)));
		}
	}

	static class ScrollingCells extends GeneralVGridScrollable<String, TextView> {
		ScrollingCells(Context context) { super(context); }
		@Override public int onCreateItemResourceId() { return android.R.layout.simple_list_item_1; }
		@Override public TextView onCreateItemView(View basicView) { return (TextView) basicView; }
		@Override public void onUpdateView(TextView cell, String name, int position) { cell.setText(name); }
		@Override public String onCreateEmptyNotification() { return "No cells"; }
		@Override public void onCreateSelectionListenerTriggers(TextView cell, int position) {
			cell.setOnClickListener(v -> itemEventListener.onEvent(get(position)));
		}
	}

	/**
	 * JUnit makes a new instance for each test, so every test gets its own set-up activity and an
	 * empty tapped list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> tapped = new ArrayList<>();

	@Test
	public void listShowsOneRowPerItemAndTheEmptyNoteWhenEmpty() {
		Names names = new Names(activity);
		names.setItems(new ArrayList<>(Arrays.asList("Ada", "Bo", "Cy")));
		names.setOnItemClickListener(tapped::add);
		// Three items give exactly three row children.
		assertEquals(3, names.getChildCount());
		names.getChildAt(1).performClick();
		assertEquals(Arrays.asList("Bo"), tapped);

		Names added = new Names(activity);
		// add alone builds no row; the listener is set first, and refresh then builds the row with
		// its click wiring.
		added.add("Di");
		added.setOnItemClickListener(tapped::add);
		added.refresh();
		added.getChildAt(0).performClick();
		assertEquals(Arrays.asList("Bo", "Di"), tapped);

		// remove alone leaves the old rows in place; refresh rebuilds them, leaving two rows that
		// start with the former second item.
		names.remove(0);
		names.refresh();
		assertEquals(2, names.getChildCount());
		assertEquals("Bo", ((TextView) names.getChildAt(0)).getText().toString());

		names.clear();
		names.refresh();
		// With no items the list holds a single child, the empty note.
		assertEquals(1, names.getChildCount());
		assertEquals("No names", ((TextView) names.getChildAt(0)).getText().toString());
	}

	@Test
	public void wrappingListFillsLinesOfTwoAndStartsEmpty() {
		NameRows rows = new NameRows(activity);
		rows.setItems(new ArrayList<>());
		assertEquals("No names", ((TextView) rows.getChildAt(0)).getText().toString());

		rows.setItems(new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
		// Five items in lines of two give three lines (2, 2, 1); "e" is the only cell of the third
		// line.
		assertEquals(3, rows.getChildCount());
		assertEquals("e", ((TextView) ((LinearLayout) rows.getChildAt(2)).getChildAt(0)).getText().toString());
		// Editing the items list directly through subList, then refresh: two items remain, which
		// fill one line of two.
		rows.items.subList(2, 5).clear();
		rows.refresh();
		assertEquals(1, rows.getChildCount());
		assertEquals(2, ((LinearLayout) rows.getChildAt(0)).getChildCount());
	}

	@Test
	public void scrollingListSwapsWithItsEmptyNoteAndReportsTappedItems() {
		FrameLayout parent = new FrameLayout(activity);
		ScrollingNames names = new ScrollingNames(activity);
		parent.addView(names);
		names.setOnItemClickListener(tapped::add);
		names.setItems(new ArrayList<>());
		// When empty, the list hides itself and its empty note joins it in the parent, making two
		// children; once items arrive the note leaves and the list shows again.
		assertEquals(View.GONE, names.getVisibility());
		assertEquals(2, parent.getChildCount());

		names.setItems(new ArrayList<>(Arrays.asList("Ada", "Bo")));
		assertEquals(View.VISIBLE, names.getVisibility());
		assertEquals(1, parent.getChildCount());
		assertEquals(2, names.getAdapter().getCount());
		View row = names.getAdapter().getView(1, null, names);
		assertEquals("Bo", ((TextView) row).getText().toString());
		// performItemClick at position 1 must report the item at position 1.
		names.performItemClick(row, 1, 1);
		assertEquals(Arrays.asList("Bo"), tapped);
	}

	@Test
	public void longScrollingListsTakeAListenerAndReportTheTappedRow() {
		List<String> many = new ArrayList<>();
		for (int i = 0; i < 60; i++) many.add("n" + i);
		ScrollingNames names = new ScrollingNames(activity);
		ScrollingCells cells = new ScrollingCells(activity);
		// The grid's adapter is created before setNumColumns and setItems.
		cells.createAdapter();
		cells.setNumColumns(3);
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		// Each list gets a 300x300 box, so only some of the 60 items get child views; fewer than
		// 60 children shows rows being recycled.
		screen.addView(names, new LinearLayout.LayoutParams(300, 300));
		screen.addView(cells, new LinearLayout.LayoutParams(300, 300));
		activity.setContentView(screen);
		names.setItems(many);
		cells.setItems(new ArrayList<>(many));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(names.getChildCount() > 0 && names.getChildCount() < 60 && cells.getChildCount() < 60);
		names.setOnItemClickListener(tapped::add);
		cells.setOnItemClickListener(tapped::add);
		// Child index equals item position here only because both lists are still scrolled to the
		// top.
		names.performItemClick(names.getChildAt(2), 2, 2);
		cells.performItemClick(cells.getChildAt(4), 4, 4);
		assertEquals(Arrays.asList("n2", "n4"), tapped);

		// After scrolling to 20 and then 40 the children are recycled rows; each must report its
		// own current text when tapped, showing the click wiring follows the rebound position.
		for (int position : new int[] {20, 40}) {
			names.setSelection(position);
			cells.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (ViewGroup list : new ViewGroup[] {names, cells})
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView row = (TextView) list.getChildAt(i);
				row.performClick();
				assertEquals(row.getText().toString(), tapped.get(tapped.size() - 1));
			}

		names.add("n60");
		shadowOf(Looper.getMainLooper()).idle();
		// An item added after the list is shown is counted: 60 plus 1 gives 61.
		assertEquals(61, names.getCount());
	}

	@Test
	public void scrollingListsTakeItemsBeforeTheyAreShownAndShowTheirEmptyNotes() {
		// Items and the cleared adapter are set before the views are attached; their empty notes
		// must still appear once they are.
		ScrollingNames names = new ScrollingNames(activity);
		names.setItems(new ArrayList<>());
		ScrollingCells cells = new ScrollingCells(activity);
		cells.createAdapter();
		cells.clear();
		LinearLayout screen = new LinearLayout(activity);
		screen.addView(names);
		screen.addView(cells);
		screen.addView(new ScrollingCells(activity));
		activity.setContentView(screen);
		// Five children: the three lists plus two empty notes, with the last child expected to
		// hold the grid's note text.
		assertEquals(5, screen.getChildCount());
		assertEquals(View.GONE, names.getVisibility());
		assertEquals("No cells", ((TextView) screen.getChildAt(4)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bitmapFilesLoadDirectlyAndChangedImagesInTheBackground() throws Exception {
		// A 3x2 PNG written to the cache directory, so the loaded sizes can be checked.
		File file = new File(activity.getCacheDir(), "dot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap loaded = FileDataUtil.loadBitmap(file.getPath(), null);
		assertEquals(3, loaded.getWidth());
		assertEquals(2, loaded.getHeight());
		GeneralItemThread images = new GeneralItemThread();
		ImageView view = new ImageView(activity);
		// Setting the path on the view's image data is what the next updateImagesAsync loads.
		images.newImageData(view).path = file.getPath();
		images.updateImagesAsync();
		// Polls up to 300 times at 10 ms, about three seconds, idling the main looper each time so
		// the background result can be set on the view.
		for (int i = 0; i < 300 && ((BitmapDrawable) view.getDrawable()).getBitmap() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertNotNull(shown);
		assertEquals(3, shown.getWidth());
		images.updateImagesAsync();
		// The path is unchanged, so the second update keeps the very same Bitmap object, checked
		// immediately.
		assertSame("an unchanged path is not loaded again", shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void selectionsFollowTheItemsNotThePositions() {
		SelectableArrayListAdapter<String> adapter = new SelectableArrayListAdapter<String>(activity, android.R.layout.simple_list_item_1) {};
		adapter.addAll("a", "b", "c");
		// Selecting indexes 0 and 2, then removing "a", moves "c" to index 1, and the selection
		// moves with it.
		adapter.setSelected(0, true);
		adapter.setSelected(2, true);
		adapter.remove("a");
		assertEquals(Arrays.asList("c"), adapter.getSelectedItems());
		assertEquals(true, adapter.isSelected(1));
		adapter.clear();
		// clear drops every selection along with the items.
		assertEquals(0, adapter.getSelectedItemsCount());
	}
}
