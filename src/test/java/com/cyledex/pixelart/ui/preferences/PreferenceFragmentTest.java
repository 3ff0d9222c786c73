/*
 * Builds the settings activity under Robolectric and clicks its preferences one at a time,
 * checking what each stores, which screen it starts and what text it shows. setUp finds the
 * PreferenceFragment the activity places in android.R.id.content. click() performs a preference's
 * click, runs the main-thread work it posted and returns the next activity intent Robolectric
 * recorded, or null when none was started.
 */
package com.cyledex.pixelart.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.ui.ConsentActivity;
import com.cyledex.pixelart.ui.WebViewActivity;
import com.cyledex.utils.filedirectorychooser.FileDirectoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

/** The settings screen: each of its entries does its job. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceFragmentTest {
	private PreferencesActivity activity;
	private PreferenceFragment fragment;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		fragment = (PreferenceFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private Intent click(String key) {
		Preference pref = fragment.findPreference(key);
		pref.performClick();
		// Idling the main looper runs work the click posted, such as showing a dialog, before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void vibrateSwitchIsStored() {
		click("vibrate_on_error_value");
		// The switch starts on, so one click stores false; reading with a default of true means a
		// missing value would fail. The activity has also set its result to RESULT_OK.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("vibrate_on_error_value", true));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aboutShowsVersionAndText() throws Exception {
		// The summary is the about string resource followed by a space and the app's version name.
		assertEquals(activity.getString(R.string.pref_about_summary) + " 1.0.4", fragment.findPreference("about_value").getSummary());
		click("about_value");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's message must equal the About.txt asset decoded as UTF-8.
		try (InputStream in = activity.getAssets().open("text/About.txt")) {
			assertEquals(new String(in.readAllBytes(), "UTF-8"),
					((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		}
	}

	@Test
	public void privacyPolicyAndDataSettingsOpenTheirScreens() {
		Intent web = click("privacy_policy_value");
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://app-site.example/privacy-policy.html", web.getDataString());

		Intent consent = click("data_settings_value");
		assertEquals(ConsentActivity.class.getName(), consent.getComponent().getClassName());
		// The consent screen is opened with the can-go-back flag set to true.
		assertTrue(consent.getBooleanExtra(ConsentActivity.ACTIVITY_PARAM_CAN_GO_BACK, false));
	}

	@Test
	public void chosenFolderIsStored() {
		Intent chooser = click("file_recording_path_value");
		assertEquals(FileDirectoryActivity.class.getName(), chooser.getComponent().getClassName());
		assertTrue(chooser.getBooleanExtra(FileDirectoryActivity.EXTRA_SHOW_FOLDERS_ONLY, false));

		// Handing back a result with the chosen directory under result_selected_dir, as the
		// chooser returns it, makes the fragment store that path under the preference's own key.
		shadowOf(activity).receiveResult(chooser, 1, new Intent().putExtra("result_selected_dir", "/sdcard/Pictures"));
		assertEquals("/sdcard/Pictures", PreferenceManager.getDefaultSharedPreferences(activity).getString("file_recording_path_value", null));
	}

	@Test
	public void stringResourceByName() {
		assertEquals(activity.getString(R.string.app_name), PreferenceFragment.getStringResourceByName(activity, "app_name"));
		// An unknown name falls back to the name itself rather than failing.
		assertEquals("no_such_name", PreferenceFragment.getStringResourceByName(activity, "no_such_name"));
	}
}
