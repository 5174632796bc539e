package com.solvelin.wear.faces;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceHost;

import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.common.mode.WatchFaceMode;
import com.solvelin.wear.faces.generic.GenericWearableService;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.wearapp.BaseWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Starts the programs as a device would, prints what they show and saves a PNG under target/ (not a test) */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** the watch face, started by the watch-face host stand-in on a 320x320 screen */
	@Test
	public void face() throws Exception {
		GenericWearableService service = Robolectric.buildService(GenericWearableService.class).create().get();
		WatchFaceHost host = new WatchFaceHost(service, 320, 320);
		String time;
		do { // one frame within one second, so that the time printed is the time drawn
			time = new SimpleDateFormat("HH:mm:ss").format(new Date());
			host.getEngine().invalidate();
			shadowOf(Looper.getMainLooper()).idle();
		} while (!time.equals(new SimpleDateFormat("HH:mm:ss").format(new Date())));

		BaseEngine<GenericConfig> engine = ((BaseWatchFaceService.Engine<GenericConfig, ?>) host.getEngine()).getEngine();
		GenericConfig config = engine.getConfigManager().getConfig();
		WatchFaceMode mode = engine.getMode();
		boolean demo = config.get("DEMO");
		System.out.println("Watch face " + service.getClass().getName() + ", " + host.getWatchFaceStyle());
		System.out.println("time shown: " + (demo ? "10:13:27 (DEMO)" : time) + ", frames drawn: " + host.getFrameCount());
		for (TextOverlay to : config.TEXT_OVERLAYS)
			if (config.<Boolean>get(to.getConfigKeyPrefix() + "VISIBLE"))
				System.out.println("overlay text: " + config.get(to.getConfigKeyPrefix() + "TEXT"));
		System.out.println("mode: " + (mode.isInAmbientMode() ? "ambient" : "interactive") + ", low-bit ambient "
				+ mode.isLowBitAmbient() + ", burn-in protection " + mode.hasBurnInProtection() + ", interruption filter "
				+ mode.getInterruptionFilter() + ", brightness " + config.get("BRIGHTNESS") + ", smooth " + config.get("SMOOTH"));
		File png = new File("target/face.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			host.getScreen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}
}
