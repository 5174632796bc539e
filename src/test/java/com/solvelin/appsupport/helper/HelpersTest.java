/*
 * Exercises the static helpers against real files, a registered content stream and fixed inputs.
 * The areas covered are directory lookup, stream copying and reading, colour conversion, text
 * lookups, screen-size buckets chosen by Robolectric qualifiers, rectangle and point geometry, and
 * string formatting. Each test stands alone, and the expected values show each helper's result
 * format.
 */
package com.solvelin.appsupport.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import com.zalvotec.helpers.Geom;
import com.zalvotec.helpers.Str;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** The helpers a caller uses for files, text, screens and geometry. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void filesAreReadWholeOrToAnExactLengthAndWrittenToTheFirstWritableDirectory() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File notADirectory = new File(context.getCacheDir(), "plain-file");
		new FileOutputStream(notADirectory).close();
		// The plain file and null are skipped like unwritable entries; the files directory is
		// taken and "notes" is created inside it.
		File dir = EH.findFirstWritableDirectory("notes", null, notADirectory, context.getFilesDir());
		assertEquals(new File(context.getFilesDir(), "notes"), dir);
		assertTrue(dir.isDirectory());

		byte[] data = new byte[3000];
		Arrays.fill(data, (byte) 'z');
		data[0] = (byte) 0xc3;
		data[1] = (byte) 0xa9;
		File file = new File(dir, "long.txt");
		IS.copyStream(new ByteArrayInputStream(data), new FileOutputStream(file));
		assertArrayEquals(data, IS.getByteArrayFromLocalFile(file.getPath()));
		// The test expects the first two bytes to read back as the single character é, so 3000
		// bytes give 2999 characters.
		String text = IS.getStringFromFile(file.getPath());
		assertEquals(2999, text.length());
		assertTrue(text.startsWith("\u00e9zz"));

		// With exact set, 10 of 3000 bytes succeeds but 10 from a 5-byte stream throws
		// EOFException; without it, the 5 bytes read are returned.
		assertArrayEquals(Arrays.copyOf(data, 10), IS.getByteArrayFromFile(new ByteArrayInputStream(data), 10, true));
		try {
			IS.getByteArrayFromFile(new ByteArrayInputStream(data, 0, 5), 10, true);
			fail("a short stream does not give the exact length asked for");
		} catch (EOFException expected) {
		}
		assertEquals(5, IS.getByteArrayFromFile(new ByteArrayInputStream(data, 0, 5), 10, false).length);

		try {
			// When no candidate is writable the lookup throws instead of returning a directory.
			EH.findFirstWritableDirectory(null, notADirectory, null);
			fail("no writable directory among those given");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void contentIsReadAndClosedAndAReadErrorReachesTheCaller() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Uri uri = Uri.parse("content://faces/notes/1");
		final boolean[] closed = {false};
		// The registered stream records its close, so the test can see that the helper closes what
		// it opened from the content resolver.
		shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}) {
			@Override public void close() { closed[0] = true; }
		});
		assertArrayEquals(new byte[]{1, 2, 3}, IS.getByteArrayFromContentUri(uri, context, null));
		assertTrue("the content stream is closed", closed[0]);

		// Fails on the first read; the IOException must reach the caller.
		InputStream failing = new InputStream() {
			@Override public int read() throws IOException { throw new IOException("read error"); }
		};
		try {
			IS.getStringFromStream(failing);
			fail("a read error reaches the caller");
		} catch (IOException expected) {
		}
	}

	@Test
	public void blackAndWhiteHaveNoHslSaturation() {
		// Black and white both have hue and saturation exactly 0 (tolerance 0); only the last
		// component differs.
		assertArrayEquals(new float[]{0, 0, 0}, DH.ColorToHSL(Color.BLACK), 0);
		assertArrayEquals(new float[]{0, 0, 1}, DH.ColorToHSL(Color.WHITE), 0);
	}

	@Test
	public void textHelpersMatchIgnoringCaseAndDecodeBytes() {
		// indexOf ignores case and gives -1 when absent; getString decodes bytes, turns a number
		// into text and gives null for null bytes.
		assertEquals(1, AR.indexOf(new String[]{"Red", "GREEN"}, "green"));
		assertEquals(-1, AR.indexOf(new String[]{"Red"}, "blue"));
		assertEquals("\u00e9", AR.getString(new byte[]{(byte) 0xc3, (byte) 0xa9}));
		assertEquals("7", AR.getString(7));
		assertNull(AR.getString((byte[]) null));
		// equals accepts a path String and matches it against the volume's path.
		assertTrue(new VolumeInfo("/storage/sd", true).equals("/storage/sd"));
	}

	@Test
	@Config(qualifiers = "large-tvdpi")
	public void resolutionVersionOfALargeTvdpiScreen() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("large", ARH.getConfigurationScreenSizeName(context));
		// A large screen at tvdpi maps to version 4; the next test maps normal at xxhdpi to 5.
		assertEquals(4, ARH.getApkResolutionVersion(context));
	}

	@Test
	@Config(qualifiers = "normal-xxhdpi")
	public void resolutionVersionOfANormalXxhdpiScreen() {
		assertEquals(5, ARH.getApkResolutionVersion(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void geometryOfRectsAndPoints() {
		Rect window = new Rect(100, 100, 300, 200);
		Rect view = new Rect(250, 150, 400, 400);
		// The rects overlap in x 250..300 and y 150..200, a 50x50 area of 2500. Relative to the
		// window's corner (100,100) that is 150,50..200,100, centred at (275,175).
		Rect visible = Geom.intersect(view, window);
		assertEquals(new Rect(250, 150, 300, 200), visible);
		assertEquals(2500, Geom.area(visible));
		assertEquals(new Rect(150, 50, 200, 100), Geom.relative(visible, window));
		// Disjoint rects give an empty intersection of area 0.
		assertEquals(0, Geom.area(Geom.intersect(view, new Rect(0, 0, 10, 10))));
		assertEquals(new PointF(275, 175), Geom.center(visible));
		// sort swaps reversed edges so that left is at most right and top at most bottom.
		assertEquals(new Rect(1, 2, 5, 4), Geom.sort(new Rect(5, 4, 1, 2)));

		Matrix quarterTurn = new Matrix();
		quarterTurn.setRotate(90);
		// A 90 degree rotation maps (1,0) to (0,1), compared within 1e-6 for float rounding.
		PointF turned = Geom.mapMatrix(new PointF(1, 0), quarterTurn);
		assertEquals(0, turned.x, 1e-6);
		assertEquals(1, turned.y, 1e-6);
		// (4,5) minus (1,1) is (3,4), whose length is 5.
		assertEquals(5, Geom.length(Geom.substract(new PointF(4, 5), new PointF(1, 1))), 0);
	}

	@Test
	public void stringsForFileNamesSizesAndLists() {
		// Sizes step by 1024: 1536 is 1.5 K and 5000000 / 1048576 is about 4.77 M, while 512 stays
		// under 1024 and gets no unit letter.
		assertEquals("1.5 K", Str.octetUnits(1536, 3));
		assertEquals("4.77 M", Str.octetUnits(5000000, 3));
		assertEquals("512.0 ", Str.octetUnits(512, 3));
		assertEquals("33%", Str.progress(1, 3));
		// A separator is added only when the directory lacks one; only the last extension is
		// dropped; each of / : ? becomes a space.
		assertEquals("/sdcard/faces/a.png", Str.getPath("/sdcard/faces", "a.png"));
		assertEquals("/sdcard/faces/a.png", Str.getPath("/sdcard/faces/", "a.png"));
		assertEquals("hour.tint", Str.getFileNameNoExt("hour.tint.png"));
		assertEquals("a b c ", Str.getSafeFilename("a/b:c?"));
		assertEquals("1, 2, 3", Str.join(", ", new Integer[]{1, 2, 3}));
		assertEquals("[x|y]", Str.join("|", Arrays.asList("x", "y"), "[", "]"));
		assertEquals("Watch", Str.capitalize("watch"));
		assertTrue(Str.isWhitespace(" \t") && Str.isWhitespace(null) && !Str.isWhitespace(" x"));
	}
}
