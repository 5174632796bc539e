/*
 * Drives several ConfigManager instances for GenericConfig against the Wearable Data Layer host.
 * Each manager is created as the phone or the watch node by setting the host's device before
 * createManager and connect. A test edits through one manager, calls settle to let the main looper
 * and the background threads run out, then reads the values on the other managers or in the
 * phone's config_preferences storage. Together the tests cover persistence across a restart,
 * syncing in both directions, reset, late connection, which keys are stored and published, and the
 * skipping of stale self-sync echoes.
 */
package com.solvelin.wear.faces.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableHost;
import com.solvelin.wear.faces.common.helpers.AH;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void freshDataLayer() {
		WearableHost.get().reset();
	}

	/** lets the posted work, the worker and the connect threads run until nothing moves any more */
	public static void settle() throws Exception {
		Looper main = Looper.getMainLooper();
		// Ends once ten rounds in a row found nothing pending, or after 2000 rounds. Any busy
		// round sets the quiet count back to zero. With the 5 ms sleep, even a fully quiet run
		// lasts at least ten rounds.
		for (int quiet = 0, i = 0; quiet < 10 && i < 2000; i++) {
			// busy is read before idling, so work that this round runs itself still resets the
			// count.
			boolean busy = !shadowOf(main).isIdle() || inConfigManager();
			shadowOf(main).idle();
			CountDownLatch drained = new CountDownLatch(1);
			AH.runOnNonUiThread(drained::countDown); // runs after the jobs queued before it
			// The wait is capped at ten seconds and its result is not checked, so a stuck worker
			// slows settle down but does not fail it.
			drained.await(10, TimeUnit.SECONDS);
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(5);
		}
	}

	/**
	 * Scans the stack of every other thread for a frame of ConfigManager or of one of its nested
	 * or anonymous classes, whose names start with the class name and a dollar sign. The current
	 * thread is skipped because it is the one running settle.
	 */
	private static boolean inConfigManager() {
		String cm = ConfigManager.class.getName();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (t.getKey() != Thread.currentThread())
				for (StackTraceElement e : t.getValue())
					if (e.getClassName().equals(cm) || e.getClassName().startsWith(cm + "$"))
						return true;
		return false;
	}

	private ConfigManager<GenericConfig> manager(String device, boolean persist) {
		// Managers given the same device share one node, as the face and the settings screen do in
		// the tests below.
		WearableHost.get().setDevice(device);
		ConfigManager<GenericConfig> cm = GenericConfigFactory.createManager(ctx, persist);
		cm.connect();
		return cm;
	}

	/**
	 * The listener appends the keys of every change it is told about, local or remote, so a test
	 * can clear the list and check exactly which keys arrived.
	 */
	private static List<String> recordChanges(ConfigManager<?> cm) {
		final List<String> keys = new ArrayList<>();
		cm.addConfigChangedListener(new ConfigManager.ConfigChangedListener() {
			@Override
			public void onConfigDataChanged(DataMap configChanges, boolean isLocalChange) {
				keys.addAll(configChanges.keySet());
			}
		});
		return keys;
	}

	@Test
	public void phoneEditIsSavedAndSurvivesRestart() throws Exception {
		ConfigManager<GenericConfig> phone = manager("phone", true);
		settle();
		phone.updateConfig("BRIGHTNESS", 0.25f);
		phone.updateConfig("ot_BRAND_TEXT", "HH:mm");
		settle();
		// With persist set to true, the phone writes edits to the config_preferences shared
		// preferences. Reading the fallback 0 here would mean nothing was saved.
		assertEquals(0.25f, ctx.getSharedPreferences("config_preferences", Context.MODE_PRIVATE).getFloat("BRIGHTNESS", 0), 0);

		phone.disconnect();
		WearableHost.get().reset(); // no other node keeps a copy: the value must come from the phone's storage
		ConfigManager<GenericConfig> restarted = manager("phone", true);
		assertEquals(0.25f, restarted.getFloat("BRIGHTNESS"), 0);
		assertEquals("HH:mm", restarted.getString("ot_BRAND_TEXT"));
		assertEquals("a manager without persistence starts from the defaults", 0f,
				GenericConfigFactory.createManager(ctx).getFloat("BRIGHTNESS"), 0);
	}

	@Test
	public void phoneEditReachesWatchFaceAndWatchSettingsAndBack() throws Exception {
		ConfigManager<GenericConfig> face = manager("watch", false);
		ConfigManager<GenericConfig> settings = manager("watch", false);
		ConfigManager<GenericConfig> phone = manager("phone", true);
		List<String> faceChanges = recordChanges(face);
		settle();

		phone.updateConfig("SMOOTH", true);
		settle();
		assertTrue(face.getBoolean("SMOOTH"));
		assertTrue(settings.getBoolean("SMOOTH"));
		assertTrue(faceChanges.contains("SMOOTH"));

		// the watch settings screen and the face share the watch's node
		faceChanges.clear();
		// An edit made on the watch side must reach the phone and the face, and must not undo the
		// SMOOTH value set earlier from the phone.
		settings.updateConfig("ot_BRAND_COLOR", 0xFF00FF00);
		settle();
		assertEquals(0xFF00FF00, phone.getInt("ot_BRAND_COLOR"));
		assertEquals(0xFF00FF00, face.getInt("ot_BRAND_COLOR"));
		assertTrue(faceChanges.contains("ot_BRAND_COLOR"));
		assertTrue(phone.getBoolean("SMOOTH"));
	}

	@Test
	public void resetPutsEveryKeyBackToItsDefaultOnBothSides() throws Exception {
		ConfigManager<GenericConfig> face = manager("watch", false);
		ConfigManager<GenericConfig> phone = manager("phone", true);
		settle();
		phone.updateConfig("DEMO", true);
		face.updateConfig("ot_BRAND_FONT_SIZE_DP", 30f);
		settle();
		assertTrue(face.getBoolean("DEMO"));
		assertEquals(30f, phone.getFloat("ot_BRAND_FONT_SIZE_DP"), 0);

		// A reset from the phone must restore the defaults on both sides. That includes the font
		// size edited from the watch and ot_BRAND_TEXT, which was never changed.
		phone.resetConfig();
		settle();
		for (ConfigManager<GenericConfig> cm : new ConfigManager[]{phone, face}) {
			assertFalse(cm.getBoolean("DEMO"));
			assertEquals(16f, cm.getFloat("ot_BRAND_FONT_SIZE_DP"), 0);
			assertEquals("VINTAGE", cm.getString("ot_BRAND_TEXT"));
		}
	}

	@Test
	public void managerConnectingLaterPullsTheOthersConfig() throws Exception {
		ConfigManager<GenericConfig> face = manager("watch", false);
		ConfigManager<GenericConfig> phone = manager("phone", true);
		settle();
		phone.updateConfig("BRIGHTNESS", 0.5f);
		settle();
		assertEquals(0.5f, face.getFloat("BRIGHTNESS"), 0);

		// the face is hidden while the phone edits, then shown again
		face.disconnect();
		phone.updateConfig("BRIGHTNESS", 0.75f);
		settle();
		// After reconnecting, the face must pull the 0.75 it missed, and the settings manager
		// created afterwards must get 0.75 on its first connect.
		face.connect();
		// the watch settings screen opens only now
		ConfigManager<GenericConfig> settings = manager("watch", false);
		settle();
		assertEquals(0.75f, face.getFloat("BRIGHTNESS"), 0);
		assertEquals(0.75f, settings.getFloat("BRIGHTNESS"), 0);
		assertEquals(0.75f, phone.getFloat("BRIGHTNESS"), 0);
	}

	@Test
	public void nonConfigurableKeyIsNotPersistedNorPublishedWithTheConfig() throws Exception {
		ConfigManager<GenericConfig> phone = manager("phone", true);
		settle();
		phone.updateConfig("DEMO", true);
		settle();
		// Reads the data item the phone published at the config URL of its own local node,
		// blocking on each call with await.
		DataMap published = DataMapItem.fromDataItem(Wearable.DataApi.getDataItem(phone.mGoogleApiClient,
				phone.getConfigUrl(Wearable.NodeApi.getLocalNode(phone.mGoogleApiClient).await().getNode())).await().getDataItem()).getDataMap();
		DataMap configurable = new DataMap();
		phone.getConfig().getAllInto(configurable, false);
		// The published map holds the configurable values plus IS_SELF_SYNC_KEY set to false, so
		// the expected map adds that flag. DEMO is configurable, so the true set just before must
		// appear in it.
		configurable.putBoolean(ConfigManager.IS_SELF_SYNC_KEY, false);
		assertEquals(configurable, published);

		phone.updateConfig("SECOND_CENTER_Y", 0.9f);
		settle();
		// SECOND_CENTER_Y is outside the configurable set, so it is neither stored nor restored.
		// The restarted manager shows the 0.74 default, while the configurable DEMO comes back
		// true.
		assertFalse(ctx.getSharedPreferences("config_preferences", Context.MODE_PRIVATE).contains("SECOND_CENTER_Y"));
		ConfigManager<GenericConfig> restarted = manager("phone", true);
		assertEquals(0.74f, restarted.getFloat("SECOND_CENTER_Y"), 0);
		assertTrue(restarted.getBoolean("DEMO"));
	}

	@Test
	public void echoOfAnOlderEditIsSkippedAndListenersGetOnlyChangedKeys() throws Exception {
		ConfigManager<GenericConfig> face = manager("watch", false);
		ConfigManager<GenericConfig> phone = manager("phone", true);
		List<String> faceChanges = recordChanges(face);
		settle();
		// the watch echoes each edit back marked as self-sync; the echo of the first must not undo the second
		phone.updateConfig("BRIGHTNESS", 0.25f);
		// The two edits go out back to back with no settle between them, so the echo of 0.25 may
		// arrive after 0.5 was set. Both sides must still end at 0.5.
		phone.updateConfig("BRIGHTNESS", 0.5f);
		settle();
		assertEquals(0.5f, phone.getFloat("BRIGHTNESS"), 0);
		assertEquals(0.5f, face.getFloat("BRIGHTNESS"), 0);

		faceChanges.clear();
		DataMap full = new DataMap();
		phone.getConfig().getAllInto(full, false);
		full.putBoolean("DEMO", true);
		// A full map of current values in which only DEMO differs must notify listeners with DEMO
		// alone, so the face's list holds exactly one key.
		phone.updateConfig(full);
		settle();
		assertTrue(face.getBoolean("DEMO"));
		assertEquals(Arrays.asList("DEMO"), faceChanges);
	}
}
