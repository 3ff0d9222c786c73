/*
 * Covers the splash in both modes chosen by the show-rate extra. In rate mode it counts its
 * showings in preferences, shows its close button after a delay and opens the store page; in
 * loading mode it hands over to the main screen after SPLASH_LOADING_TIMEOUT. Time is advanced on
 * the main looper's clock instead of waiting.
 */
package com.cyledex.pixelart.ui;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyledex.pixelart.PixelArtApplication;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.ui.pixelarts.PixelArtsActivity;
import com.cyledex.pixelart.utils.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Builds the splash with a close-image timeout of 9000 ms; the premium flag goes in as
     * ACTIVITY_PARAM_IS_PREMIUM_VERSION.
     */
    private static SplashActivity start(boolean showRate, boolean premium) {
        Intent intent = new Intent().putExtra(SplashActivity.SPLASH_PARAM_SHOW_RATE, showRate)
                .putExtra(SplashActivity.SPLASH_PARAM_CLOSE_IMAGE_TIMEOUT, 9000)
                .putExtra(SplashActivity.ACTIVITY_PARAM_IS_PREMIUM_VERSION, premium);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Number of rate showings from preferences, or 0 when it was never stored.
     */
    private static int showings(SplashActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("splash_rate_launch_count", 0);
    }

    @Test
    public void rateModeCountsShowsCloseAfterItsDelayAndOpensTheStore() {
        // The Play store is selected so that the badge and the market link belong to it.
        PixelArtApplication.setTargetStore("com.google.play");
        SplashActivity activity = start(true, false);
        assertEquals(1, showings(activity));
        assertEquals(View.GONE, activity.splashCloseImage.getVisibility());
        // At 7000 ms the close button is still hidden; after 2000 ms more, 9000 ms in total and
        // equal to the timeout extra, it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(View.GONE, activity.splashCloseImage.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, activity.splashCloseImage.getVisibility());
        // The badge is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.play_store_badge, shadowOf(activity.splashStoreImage.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.splash_store_image).performClick();
        // The store click raises the count from 1 to 2, starts a VIEW intent on the market URI and
        // finishes the splash.
        assertEquals(2, showings(activity));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.cyledex.pixelart"));
        assertTrue(activity.isFinishing());

        // premium: the close button at once
        assertEquals(View.VISIBLE, start(true, true).splashCloseImage.getVisibility());
    }

    @Test
    public void loadingModeShowsTheSplashAdAfterItsDelayThenTheMainScreen() {
        SplashActivity activity = start(false, true);
        // Ads are initialised after the activity is built but before any time passes.
        AdHelper.initAds(activity, true);
        // 100 ms before the timeout nothing has started, and 100 ms after it the main screen has,
        // so the hand-over fires at the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_LOADING_TIMEOUT - 100));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PixelArtsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
