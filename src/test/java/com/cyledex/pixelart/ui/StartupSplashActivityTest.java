/*
 * Tests where the startup screen goes next: on a first start with the config server up, through
 * consent to the splash; with the server down and a consent stored, straight to the splash; and
 * with the finish or continue extra. Each start waits until the screen starts another activity and
 * keeps that intent in next. The banner network reported by AppConfigHelper shows whether the
 * config was loaded: 3 when it came from the server, 2 otherwise.
 */
package com.cyledex.pixelart.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyledex.pixelart.ui.pixelarts.PixelArtsActivity;
import com.cyledex.pixelart.utils.AppConfigHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.cyledex.pixelart.AppTestSupport.serveConfig;
import static com.cyledex.pixelart.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupSplashActivityTest {
    private Intent next;

    /**
     * Grants the storage and location permissions before each test, so the screen finds them
     * already granted.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * After setup, waitFor pumps the main looper while config loading and other background work
     * finish; the started intent is kept in the field next.
     */
    private StartupSplashActivity startAndWait(Intent intent) throws InterruptedException {
        StartupSplashActivity activity = Robolectric.buildActivity(StartupSplashActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> (next = shadow.getNextStartedActivity()) != null);
        return activity;
    }

    @Test
    public void firstStartLoadsTheConfigAsksForConsentThenGoesOnToTheSplashAd() throws Exception {
        // The server is started before the activity and stopped in finally, so a failing check
        // does not leave port 8765 taken.
        HttpServer server = serveConfig();
        try {
            StartupSplashActivity activity = startAndWait(null);
            assertEquals(3, AppConfigHelper.getBannerAdNetworkUsed());
            assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());

            // the consent screen stored the user's choice
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("consent_personalized_ads_value", true)
                    .putBoolean("consent_google_analytics_value", true).putBoolean("consent_partners_analytics_value", true).commit();
            // Hands RESULT_OK for the consent intent back to the screen, which starts the splash
            // during this call, so getNextStartedActivity finds it without waiting.
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownAStoredConsentGoesOnWithTheDefaults() throws Exception {
        // Only one consent value is stored, and no server runs in this test, so the config load
        // fails and the defaults apply.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("consent_google_analytics_value", false).commit();
        startAndWait(null);
        assertEquals(2, AppConfigHelper.getBannerAdNetworkUsed());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // the missing choices were filled from the consent status (unknown: no)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("consent_personalized_ads_value"));
    }

    @Test
    public void theExtrasFinishOrContinueToTheMainScreen() throws Exception {
        Intent finish = new Intent().putExtra(StartupSplashActivity.ACTIVITY_PARAM_FINISH, true);
        // With the finish extra the screen is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(StartupSplashActivity.class, finish).setup().get().isFinishing());

        // The continue extra goes straight to the main screen, with no consent or splash in
        // between.
        startAndWait(new Intent().putExtra(StartupSplashActivity.ACTIVITY_PARAM_CONTINUE, true));
        assertEquals(PixelArtsActivity.class.getName(), next.getComponent().getClassName());
    }
}
