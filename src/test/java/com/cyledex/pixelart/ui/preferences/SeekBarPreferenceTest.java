/*
 * Exercises SeekBarPreference on its own, outside any activity, with an interval of 5 and a
 * maximum of 20 set through its fields. A PreferenceManager built by reflection and a screen
 * holding the preference give it shared preferences to persist into, so tests can read back the
 * stored int under the key seek. The tests call the preference's seek-bar listener methods and
 * click its edit button directly to drive the paths a user would take.
 */
package com.cyledex.pixelart.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The seek bar preference stores steps times the interval, snaps back from a rejected
 * change, keeps the value when its edit dialog's pre-filled number is confirmed and divides a
 * typed number.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {

	private PreferenceManager manager;
	private SeekBarPreference pref;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// The constructor is hidden in the SDK; a PreferenceManager lets the preference persist.
		manager = ReflectionHelpers.callConstructor(PreferenceManager.class, ClassParameter.from(Context.class, context));
		pref = new SeekBarPreference(context);
		pref.setKey("seek");
		pref.interval = 5;
		pref.max = 20;
		// Adding the preference to a screen attaches it to the manager, which is what lets it
		// persist.
		manager.createPreferenceScreen(context).addPreference(pref);
	}

	@Test
	public void storesProgressTimesInterval() {
		pref.setProgress(4);
		// Four steps at interval 5 are stored as 20.
		assertEquals(20, manager.getSharedPreferences().getInt("seek", -1));
	}

	@Test
	public void rejectedChangeSnapsBack() {
		pref.setProgress(4);
		// onCreateView builds the seekbar that the touch callbacks below act on.
		pref.onCreateView(new LinearLayout(pref.getContext()));
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				return false;
			}
		});

		// Dragging from 4 to 7 would store 35; the listener rejects it, so on release both the bar
		// and the stored progress return to 4.
		pref.onStartTrackingTouch(pref.seekbar);
		pref.seekbar.setProgress(7);
		pref.onStopTrackingTouch(pref.seekbar);
		assertEquals(4, pref.seekbar.getProgress());
		assertEquals(4, pref.getProgress());
	}

	@Test
	public void editDialogKeepsThePrefilledValueAndDividesByInterval() {
		// With an edit button present, the row's second child opens a number dialog.
		pref.hasEditButton = true;
		// Progress 20 at interval 5 is the value 100, so confirming the pre-filled dialog
		// unchanged must leave 100 stored.
		pref.setProgress(20);
		ViewGroup view = (ViewGroup) pref.getView(null, new LinearLayout(pref.getContext()));
		view.getChildAt(1).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, manager.getSharedPreferences().getInt("seek", -1));

		view.getChildAt(1).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("23");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pref.getProgress());
	}
}
