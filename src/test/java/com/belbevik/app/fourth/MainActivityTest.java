/*
 * Drives MainActivity through Robolectric and checks its torch, battery display, key handling,
 * double-back exit and about menu. Helpers read the private camera by reflection, deliver key-down
 * events, post battery broadcasts and idle the main looper so posted work finishes before
 * assertions. assertTorch bundles one torch state: flash mode, button background, preview or
 * release of the camera, and the end alpha of the two background layouts.
 */
package com.belbevik.app.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit builds a new instance per test, so each test starts from its own created, started and
	 * resumed activity; the controller is kept to drive pause and resume later.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	@Test
	public void launchUsesAssetFontAndFadesInTheOffBackground() {
		for (int id : new int[] {R.id.text1, R.id.text2}) {
			TextView text = activity.findViewById(id);
			assertEquals("fonts/fotn123.ttf", ((ShadowLegacyTypeface) shadowOf(text.getTypeface()))
					.getFontDescription().getFamilyName());
		}
		// At launch the torch-off layout lin1 fades to fully opaque and lin2 ends fully
		// transparent.
		assertBackgrounds(1, 0);
	}

	@Test
	public void batteryShowsPercentOfScale() {
		// Level 45 of scale 50 shows as 45*100/50 = 90. With no level the text is 0, and with only
		// a level the 45 is shown unchanged.
		battery(new Intent().putExtra("level", 45).putExtra("scale", 50));
		assertEquals("90", text(R.id.text2));
		battery(new Intent().putExtra("scale", 50));
		assertEquals("0", text(R.id.text2));
		battery(new Intent().putExtra("level", 45));
		assertEquals("45", text(R.id.text2));
	}

	@Test
	public void batteryStatusSetsLabel() {
		battery(new Intent().putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
		assertEquals("充电中，电量：", text(R.id.text1));
		battery(new Intent().putExtra("status", BatteryManager.BATTERY_STATUS_NOT_CHARGING));
		// NOT_CHARGING gets the same label as CHARGING.
		assertEquals("充电中，电量：", text(R.id.text1));
		battery(new Intent().putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
		assertEquals("电量：", text(R.id.text1));
		battery(new Intent().putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
		assertEquals("已充满，电量：", text(R.id.text1));
		// An intent with no status falls through to the unknown label.
		battery(new Intent());
		assertEquals("未知电量", text(R.id.text1));
	}

	@Test
	public void buttonSwitchesTorchOnOffAndOnAgain() throws Exception {
		View btn1 = activity.findViewById(R.id.btn1);
		btn1.performClick();
		Camera first = camera();
		assertTorch(first, Parameters.FLASH_MODE_TORCH, R.drawable.long4);
		btn1.performClick();
		assertTorch(first, Parameters.FLASH_MODE_OFF, R.drawable.long3);
		btn1.performClick();
		// The third click gives a different Camera instance, so switching off must have dropped
		// the first one.
		assertNotSame(first, camera());
		assertTorch(camera(), Parameters.FLASH_MODE_TORCH, R.drawable.long4);
	}

	@Test
	public void leavingWithTorchOffReleasesCameraAndTorchOnStaysOn() throws Exception {
		// Right after setup the activity already holds a camera, with the torch off.
		Camera first = camera();
		controller.pause();
		// Pausing with the torch off releases the camera; after resume a click opens a new one.
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		activity.findViewById(R.id.btn1).performClick();
		assertNotSame(first, camera());
		controller.pause();
		// Pausing with the torch on keeps the camera open and lit.
		assertFalse(shadowOf(camera()).isReleased());
		assertTorch(camera(), Parameters.FLASH_MODE_TORCH, R.drawable.long4);
	}

	@Test
	public void volumeKeysSwitchTorchOnlyFromTheOtherState() throws Exception {
		Camera first = camera();
		// VOLUME_DOWN while already off is consumed but leaves the camera unreleased.
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(shadowOf(first).isReleased());
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertTorch(first, Parameters.FLASH_MODE_TORCH, R.drawable.long4);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertTorch(first, Parameters.FLASH_MODE_OFF, R.drawable.long3);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		Camera second = camera();
		key(KeyEvent.KEYCODE_VOLUME_UP);
		// A second VOLUME_UP while already on keeps the same camera instead of reopening it.
		assertSame(second, camera());
		assertTorch(second, Parameters.FLASH_MODE_TORCH, R.drawable.long4);
		// Other keys such as A are reported as handled, while MENU returns false and is left
		// unconsumed.
		assertTrue(key(KeyEvent.KEYCODE_A));
		assertFalse(key(KeyEvent.KEYCODE_MENU));
	}

	@Test
	public void secondBackPressWithinTwoSecondsExits() {
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// After exactly 2000 ms the next press counts as a first press again, so it shows a second
		// toast and nothing finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// This manager permits everything except exit, so System.exit becomes a SecurityException
		// carrying the status and the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			key(KeyEvent.KEYCODE_BACK);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restoring in finally keeps the throwing manager from leaking into later tests.
			System.setSecurityManager(before);
		}
		// isFinishing is true even though exit threw, so finish ran before the exit call.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutMenuShowsDialog() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("关于", menu.findItem(R.id.menu_gy).getTitle());
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_gy));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("关于", shadow.getTitle());
		assertTrue(shadow.getMessage().toString().startsWith("版本号：1.0"));
		assertEquals(R.drawable.ic_launcher, shadow.getIconId());
		assertFalse(shadow.isCancelable());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click posts the dismissal to the main looper, so the looper must be idled
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private void assertTorch(Camera camera, String flashMode, int background) {
		// Idling first applies any work the activity posted before its state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(flashMode, camera.getParameters().getFlashMode());
		// getCreatedFromResId tells which drawable resource became the button's background: long4
		// for on, long3 for off.
		assertEquals(background, shadowOf(activity.findViewById(R.id.btn1).getBackground()).getCreatedFromResId());
		boolean on = background == R.drawable.long4;
		// On means the camera is previewing; off means it was released.
		assertTrue(on ? shadowOf(camera).isPreviewing() : shadowOf(camera).isReleased());
		assertBackgrounds(on ? 0 : 1, on ? 1 : 0);
	}

	/** lin1 (torch off) and lin2 (torch on) end at these alphas once their animations finish. */
	private void assertBackgrounds(float lin1, float lin2) {
		assertEquals(lin1, endAlpha(activity.findViewById(R.id.lin1)), 0);
		assertEquals(lin2, endAlpha(activity.findViewById(R.id.lin2)), 0);
	}

	/**
	 * Gets the alpha an animation ends at: with start time 0, the transformation at time =
	 * duration is the final frame. Fill-after must be set, or that alpha would not stay on the
	 * view.
	 */
	private static float endAlpha(View view) {
		Animation animation = view.getAnimation();
		assertTrue(animation.getFillAfter());
		animation.setStartTime(0);
		Transformation transformation = new Transformation();
		animation.getTransformation(animation.getDuration(), transformation);
		return transformation.getAlpha();
	}

	private Camera camera() throws Exception {
		// The private field is looked up by the name camera; renaming it makes these tests fail
		// with NoSuchFieldException.
		Field field = MainActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(activity);
	}

	private boolean key(int keyCode) {
		// Only ACTION_DOWN is delivered, and the result is whether onKeyDown consumed the key.
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private void battery(Intent intent) {
		// The broadcast reaches the receiver through the main looper, so the idle that follows
		// runs it before any label is read.
		RuntimeEnvironment.getApplication().sendBroadcast(intent.setAction(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
