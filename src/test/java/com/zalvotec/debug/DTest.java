/*
 * Checks that D.Activate on the application turns call-location prefixing on even after it was
 * switched off.
 */
package com.zalvotec.debug;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DTest {
	@Test
	public void activateReadsCallLocationThroughTheGivenResourceId() {
		D.setPrefixCallLocation(false);
		D.Activate(RuntimeEnvironment.getApplication());
		assertTrue(D.isPrefixCallLocation());
	}
}
