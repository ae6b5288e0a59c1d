/*
 * Runs the app's launch activity under Robolectric after posting a battery-changed broadcast built
 * from system properties, then prints the two labels joined by a space.
 */
package com.belbevik.app.fourth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for Android's launcher, run by the README's start command. Robolectric plays the device:
 * it posts the sticky battery broadcast (-Dlevel, -Dscale, -Dstatus), starts the MAIN/LAUNCHER
 * activity of the packaged manifest and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Integer.getInteger reads a system property such as -Dlevel=45. If the property is absent
		// or not an integer it yields null, and that extra is simply left off the intent.
		for (String extra : new String[] {"level", "scale", "status"}) {
			Integer value = Integer.getInteger(extra);
			if (value != null) {
				battery.putExtra(extra, value.intValue());
			}
		}
		// The broadcast is sticky, so a receiver the activity registers later during setup still
		// gets this intent right away.
		app.sendStickyBroadcast(battery);
		// getLaunchIntentForPackage returns null when no MAIN/LAUNCHER activity is declared, and
		// the next line then throws a NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.text1)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.text2)).getText());
	}
}
