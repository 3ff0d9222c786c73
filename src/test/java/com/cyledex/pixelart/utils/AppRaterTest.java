/*
 * Drives AppRater.appLaunched on a plain Robolectric activity and checks, through the apprater
 * preferences, when the rate dialog appears. launchShowsDialog counts a launch as showing the
 * dialog only when a new dialog became the latest and is showing, so a dialog left from an earlier
 * launch is not counted again. Tests set date_firstlaunch and launch_count directly to skip real
 * waiting, and click() presses a dialog button and then idles the main looper.
 */
package com.cyledex.pixelart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate dialog comes on the fifth launch after three days; later waits again, no thanks ends it. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * The L suffix makes the product long, so days * DAY is computed in long arithmetic.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	private boolean launchShowsDialog() {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		AppRater.appLaunched(activity);
		AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
		return after != before && after.isShowing();
	}

	private void firstLaunchDaysAgo(int days) {
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsOnFifthLaunchAfterThreeDays() {
		// Five fresh launches stay silent because the first launch has just been recorded as now,
		// less than three days ago.
		for (int i = 1; i <= 5; i++)
			assertFalse(launchShowsDialog());
		assertTrue(prefs.getLong("date_firstlaunch", 0) > System.currentTimeMillis() - DAY);

		// With the count reset and the first launch moved four days back, launches one to four
		// stay silent and the fifth shows the dialog, leaving the count at 5.
		prefs.edit().putLong("launch_count", 0).commit();
		firstLaunchDaysAgo(4);
		for (int i = 1; i <= 4; i++)
			assertFalse(launchShowsDialog());
		assertTrue(launchShowsDialog());
		assertEquals(5, prefs.getLong("launch_count", 0));
	}

	@Test
	public void laterWaitsThreeDaysAgain() {
		firstLaunchDaysAgo(4);
		prefs.edit().putLong("launch_count", 4).commit();
		assertTrue(launchShowsDialog());
		// The neutral button resets the first-launch date to now, so the next launch waits again
		// even though the count is already past five.
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs.getLong("date_firstlaunch", 0) > System.currentTimeMillis() - DAY);
		assertFalse(launchShowsDialog());

		firstLaunchDaysAgo(4);
		assertTrue(launchShowsDialog());
	}

	@Test
	public void noThanksStopsForGood() {
		firstLaunchDaysAgo(4);
		prefs.edit().putLong("launch_count", 4).commit();
		assertTrue(launchShowsDialog());
		click(AlertDialog.BUTTON_NEGATIVE);

		// Even ten days on, no dialog follows the negative button, and the count stays at 5, so
		// that launch was not counted at all.
		firstLaunchDaysAgo(10);
		assertFalse(launchShowsDialog());
		assertEquals(5, prefs.getLong("launch_count", 0));
	}
}
