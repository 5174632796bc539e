/*
 * Drives a worker-backed array adapter through a ListView's getView calls. Each row gets a task
 * that upper-cases its item on a WorkerThread, then sets the row's text on the main thread. The
 * test checks three things: rebinding the same position keeps the task, binding another position
 * cancels it, and destroying the worker ends its thread.
 */
package com.solvelin.appsupport.adapter.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list whose rows load their text on the worker thread, as a caller subclasses the adapter. */
@RunWith(RobolectricTestRunner.class)
public class WorkerArrayAdapterTest {

	static class Row extends WorkerRecycledItem<String> {
		/**
		 * Carries the worker's result over to the main-thread callback that sets the text.
		 */
		String loaded;
	}

	static class UpperCaseAdapter extends WorkerArrayAdapter<String, Row> {
		/**
		 * Filled on the worker thread and read by the test thread; a copy-on-write list needs no
		 * lock for that.
		 */
		final List<String> worked = new CopyOnWriteArrayList<>();

		UpperCaseAdapter(Activity activity, WorkerThread worker, List<String> items) {
			super(activity, android.R.layout.simple_list_item_1, worker, items);
		}

		@Override public Row getNewRecycledItem() { return new Row(); }

		@Override public View getNewView(Row row) { return new TextView(activity); }

		@Override protected void runTask(final Row row) {
			// The Runnable sets the row's TextView from row.loaded; runTask stores that value
			// first and returns true.
			runTask(row, new WorkerTask<String, Row>(activity, row, () -> ((TextView) row.itemRootLayout).setText(row.loaded)) {
				@Override public boolean runTask() {
					worked.add(recycledView.item);
					recycledView.loaded = recycledView.item.toUpperCase();
					return true;
				}
			});
		}
	}

	@Test
	public void rowLoadsOnTheWorkerAndARecycledRowDropsItsOldTask() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WorkerThread worker = new WorkerThread();
		UpperCaseAdapter adapter = new UpperCaseAdapter(activity, worker, Arrays.asList("first", "second"));
		ListView parent = new ListView(activity);

		View view = adapter.getView(0, null, parent);
		Row row = (Row) view.getTag();
		WorkerTask first = row.task;
		assertSame(view, adapter.getView(0, view, parent));
		assertSame("the same item is not loaded twice", first, row.task);

		// The worker has not started, so the first task never ran; rebinding to position 1 cancels
		// it and attaches a new task.
		assertSame(view, adapter.getView(1, view, parent));
		assertTrue(first.canceled);
		assertNotSame(first, row.task);

		worker.start();
		TextView text = (TextView) view;
		// Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so the
		// text-setting callback can run.
		for (int i = 0; i < 500 && !"SECOND".contentEquals(text.getText()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("SECOND", text.getText().toString());
		// Only "second" was worked on, because the canceled task was dropped, and the row lets go
		// of its task once done.
		assertEquals(Arrays.asList("second"), adapter.worked);
		assertEquals(null, row.task);

		worker.destroy();
		worker.join(2000);
		assertFalse("a destroyed worker ends even while it waits for tasks", worker.isAlive());
	}
}
