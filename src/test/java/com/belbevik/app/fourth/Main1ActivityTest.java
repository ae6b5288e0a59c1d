/*
 * Checks the path for a camera without flash. Both the torch button and volume-up start
 * Main1Activity. The test then opens each started screen in turn, checks that it runs at full
 * brightness, that volume-up leaves it open, and that BACK or VOLUME_DOWN closes it.
 */
package com.belbevik.app.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {

	@Test
	public void cameraWithoutFlashOpensFullBrightnessScreen() {
		// Removing flash-mode-values before the activity opens the camera makes the camera report
		// no supported flash modes.
		Camera camera = Camera.open();
		camera.getParameters().remove("flash-mode-values");
		camera.release();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn1).performClick();
		// Volume-up is the second way to reach the torch, so it queues a second Main1Activity
		// start after the one from the click.
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Each pass consumes one queued start, in order, and tries one exit key on it: BACK on the
		// first pass, VOLUME_DOWN on the second.
		for (int keyCode : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_DOWN}) {
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(Main1Activity.class.getName(), started.getComponent().getClassName());
			Main1Activity screen = Robolectric.buildActivity(Main1Activity.class, started).setup().get();
			// A window brightness of 1f is the top of the 0 to 1 range.
			assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0);
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertFalse(screen.isFinishing());
			assertTrue(screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
			assertTrue(screen.isFinishing());
		}
	}
}
