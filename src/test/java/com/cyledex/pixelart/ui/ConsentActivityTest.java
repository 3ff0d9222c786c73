/*
 * Tests the consent screen's two ways out: accepting everything, and going through the consent
 * settings and leaving them with a change. Outcomes are read from shared preferences, the consent
 * library's status, the result code and isFinishing. In the second test the consent screen's
 * onActivityResult is called directly, because the settings activity is built on its own
 * controller.
 */
package com.cyledex.pixelart.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {
    @Test
    public void yesStoresAllThreeConsents() {
        // setup() takes the activity through create, start, resume and visible before the tap.
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        activity.findViewById(com.cyledex.pixelart.R.id.tv_yes).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("consent_personalized_ads_value", false));
        assertTrue(prefs.getBoolean("consent_google_analytics_value", false));
        assertTrue(prefs.getBoolean("consent_partners_analytics_value", false));
        // Yes also sets the consent library's status to personalized.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Opens the consent settings from the consent screen and turns personalised ads off. */
    private ActivityController<ConsentPreferenceActivity> changeInSettings(ConsentActivity consent) {
        // The settings button starts ConsentPreferenceActivity for a result, and the intent taken
        // from the shadow is used to build that activity.
        consent.findViewById(com.cyledex.pixelart.R.id.tv_settings).performClick();
        Intent intent = shadowOf(consent).getNextStartedActivityForResult().intent;
        ActivityController<ConsentPreferenceActivity> controller = Robolectric.buildActivity(ConsentPreferenceActivity.class, intent).setup();
        // The preference fragment sits in android.R.id.content, and clicking the preference turns
        // personalised ads from true to false.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference("consent_personalized_ads_value").performClick();
        // Back with a changed value raises a dialog, which the caller answers through
        // ShadowDialog.
        controller.get().onBackPressed();
        return controller;
    }

    @Test
    public void settingsChangesAreRevertedOrKeptWhenLeaving() {
        // One controller is kept, so both rounds reuse the same consent activity.
        ActivityController<ConsentActivity> consent = Robolectric.buildActivity(ConsentActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(consent.get());

        // no: the values from before come back
        ConsentPreferenceActivity settings = changeInSettings(consent.get()).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("consent_personalized_ads_value", false));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // yes: kept, and the consent screen ends with the choice
        settings = changeInSettings(consent.get()).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Delivers the settings result to the consent screen by hand, with the request code the
        // screen uses.
        consent.get().onActivityResult(ConsentActivity.CONSENT_PREFS_REQUEST_CODE, Activity.RESULT_OK, null);
        // The change is kept as false, and the consent status becomes NON_PERSONALIZED.
        assertFalse(prefs.getBoolean("consent_personalized_ads_value", true));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(consent.get()).getConsentStatus());
        assertTrue(consent.get().isFinishing());
    }
}
