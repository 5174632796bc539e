/*
 * Shows each dialog and popup on a Robolectric activity, then presses its buttons or cancels it.
 * Every callback writes into the shared answers list, and each test compares that list whole. The
 * helpers latest and click idle the main looper, because showing a dialog and running a button
 * callback only take effect once queued main-thread work has run.
 */
package com.solvelin.appsupport.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvelin.appsupport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.sellerix.common.ui.color.ColorSelectorView;

/** The dialogs as a screen asks the user with them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Object> answers = new ArrayList<>();

	/**
	 * Idles first so pending main-thread work finishes, then takes the most recently shown dialog.
	 */
	private static AlertDialog latest() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmAnswersYesNoAndCancelAsNo() {
		// With a no-argument callback only Yes calls it: the second dialog's No adds nothing.
		DialogConfirm.show(activity, "Delete", "Delete the file?", () -> answers.add("deleted"));
		AlertDialog dialog = latest();
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		DialogConfirm.show(activity, "Delete", "Delete the file?", () -> answers.add("deleted again"));
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		// With a one-argument callback the answer is passed in, and cancelling the dialog arrives
		// as false.
		DialogConfirm.show(activity, "Keep", "Keep it?", answers::add);
		latest().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("deleted", false), answers);
	}

	@Test
	public void confirmBuilderHandsOnTheButtonTextAndStaysOpenWhenAsked() {
		// onButtonClick gets the pressed button's text and returns whether the dialog stays open:
		// "Later" keeps it showing, "Save" lets it close.
		AlertDialog dialog = new DialogConfirmBuilder(activity, "Save", "Save changes?") {
			@Override public boolean onButtonClick(CharSequence text) {
				answers.add(String.valueOf(text));
				return "Later".equals(String.valueOf(text));
			}
		}.buttons("Discard", "Later", "Save").show();
		// Which slot holds "Save" is not assumed; the loop looks in all three buttons.
		Button save = null;
		for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
			if ("Save".contentEquals(dialog.getButton(which).getText()))
				save = dialog.getButton(which);
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(dialog.isShowing());
		save.performClick();
		assertFalse(dialog.isShowing());

		// Cancelling still reaches onButtonClick, with null text, which String.valueOf records as
		// "null".
		new DialogConfirmBuilder(activity, "Quit", "Quit now?") {
			@Override public boolean onButtonClick(CharSequence text) {
				answers.add(String.valueOf(text));
				return false;
			}
		}.show().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Later", "Save", "null"), answers);
	}

	@Test
	public void promptKeepsAskingUntilTheValueIsAccepted() {
		// The prompt trims its initial value, so the first press passes "draft". The callback
		// refuses five characters or fewer and keeps the prompt open; "final name" has 10 and
		// closes it.
		DialogPrompt.show(activity, "Name", "  draft ", value -> {
			answers.add(value);
			return value.length() > 5;
		});
		AlertDialog dialog = latest();
		EditText input = dialog.findViewById(R.id.input_value);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue("a value the caller refuses keeps the prompt open", dialog.isShowing());
		input.setText("final name");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("draft", "final name"), answers);
	}

	@Test
	public void listPopupShowsItsListBelowAnAnchor() {
		ListPopupWindow popup = new ListPopupWindow(activity);
		popup.getListView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"Copy", "Paste"}));
		popup.getListView().setOnItemClickListener((parent, view, position, id) -> answers.add(parent.getItemAtPosition(position)));
		FrameLayout anchor = new FrameLayout(activity);
		activity.setContentView(anchor);
		popup.showAsDropDown(anchor);
		assertTrue(popup.isShowing());
		// The expected height is 230 dp in pixels, rounded: at density 1 that is 230, at density 2
		// it is 460.
		assertEquals(Math.round(230 * activity.getResources().getDisplayMetrics().density), popup.getHeight());
		// A click at position 1 reaches the listener, which reads "Paste" from the adapter.
		popup.getListView().performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("Paste"), answers);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colorPopupOpensThePickerOnTheGivenColour() {
		FrameLayout anchor = new FrameLayout(activity);
		activity.setContentView(anchor);
		// The listener only records a chosen colour; the test picks none and checks the starting
		// colour instead.
		ColorPopupWindow popup = new ColorPopupWindow(activity, "Hour hand", Color.RED, null, (color, preview) -> answers.add(color));
		popup.showAsDropDown(anchor);
		assertTrue(popup.isShowing());
		ColorSelectorView picker = (ColorSelectorView) popup.getColorSelectorView();
		assertEquals(Color.RED, picker.getColor());
		assertEquals("Hour hand", ((TextView) picker.findViewById(de.sellerix.common.ui.color.R.id.color_title)).getText().toString());
		// Idles so layout runs before sizes are read; the swatch row must end inside the picker,
		// and the picker must fit in the popup.
		shadowOf(Looper.getMainLooper()).idle();
		View swatches = (View) picker.findViewById(de.sellerix.common.ui.color.R.id.color_new).getParent();
		assertTrue("the picker fits the popup whole", swatches.getBottom() <= picker.getHeight() && picker.getHeight() <= popup.getHeight());
	}

	@Test
	public void bugReportSendsTheDescriptionWithTheDeviceDetails() {
		// The callback appends its own line to the report body; the test expects it after an
		// earlier line and the typed description last.
		DialogBugReportFragment.show(activity, body -> body.append("Screen: main\n"));
		AlertDialog dialog = latest();
		((EditText) dialog.findViewById(R.id.description)).setText("The hands stop");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Sending starts a chooser, and the mail intent is read from its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith("App version: Vintage Watch Face 1.0\n"));
		assertTrue(body, body.contains("\nScreen: main\n") && body.endsWith("The hands stop"));
		assertEquals("Bug report: Vintage Watch Face", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
