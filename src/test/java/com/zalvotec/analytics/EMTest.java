/*
 * Checks error reporting against the hits recorded by A.getAppTracker() and the activity reports
 * of the GoogleAnalytics instance. The first test starts A with true as its second argument, sends
 * a screen, passes an exception with a cause and an extra string to EM.handleProcessError, and
 * expects exactly two new hits: a screen view naming the error, then a non-fatal exception hit
 * whose description holds the error, its cause, the extra and the device. The second test starts A
 * with false there and expects an activity start to add no report.
 */
package com.zalvotec.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** A handled error as a screen reports it: one exception hit, and the screen marked with the error. */
@RunWith(RobolectricTestRunner.class)
public class EMTest {
	@Test
	public void handledErrorIsSentWithItsCauseExtraAndDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// Only the second argument differs from the other test (true here, false there); with
		// true, hits are expected to be recorded.
		A.contextStart(app, true, false);
		A.sendScreen("Settings");
		List<Map<String, String>> hits = A.getAppTracker().getHits();
		// Counted before the error, so the end can demand exactly two new hits.
		int before = hits.size();

		new EM(app).handleProcessError(new IllegalStateException("no config", new IOException("disk full")), "saving");

		Map<String, String> exception = hits.get(hits.size() - 1);
		assertEquals("exception", exception.get("hit_type"));
		assertEquals("false", exception.get("fatal"));
		String description = exception.get("description");
		// The exception was created in this method, so its first frame names this test method
		// right after the class and quoted message.
		assertTrue(description, description.startsWith("java.lang.IllegalStateException \"no config\" at com.zalvotec.analytics.EMTest.handledErrorIsSentWithItsCauseExtraAndDevice():"));
		assertTrue(description, description.contains("cause=(java.io.IOException \"disk full\" at "));
		// The description goes on with the cause in the same form, the extra text, and a device
		// part that ends with "/", the SDK level and "]".
		assertTrue(description, description.contains(", extra=saving, device=") && description.endsWith("/" + android.os.Build.VERSION.SDK_INT + "]"));

		// The second-to-last hit is the screen view, so it is recorded before the exception hit.
		Map<String, String> screen = hits.get(hits.size() - 2);
		assertEquals(before + 2, hits.size());
		assertEquals("screenview", screen.get("hit_type"));
		assertTrue(screen.get("screen_name"), screen.get("screen_name").contains("Settings java.lang.IllegalStateException \"no config\" at "));
	}

	@Test
	public void activityStartsAreNotReportedWithAnalyticsOff() {
		Application app = RuntimeEnvironment.getApplication();
		A.contextStart(app, false, false);
		List<String> reports = GoogleAnalytics.getInstance(app).getActivityReports();
		int before = reports.size();

		// The activity is only built, not set up; A.activityStart receives it directly.
		A.activityStart(Robolectric.buildActivity(Activity.class).get());

		assertEquals(before, reports.size());
	}
}
