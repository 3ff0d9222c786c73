package com.cyledex.pixelart;

import android.provider.Settings;

import com.appodeal.ads.Appodeal;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.utils.AppConfigHelper;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric runs the app through this subclass of PixelArtApplication. It plays the device's
 * part that Robolectric leaves out (an ANDROID_ID) and clears the app's static state that would
 * otherwise leak from one test into the next (Robolectric keeps the classes loaded).
 */
public class TestPixelArtApplication extends PixelArtApplication implements TestLifecycleApplication {
    public static final String ANDROID_ID = "9774d56d682e549c";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        AppDatabase.INSTANCE = null;
        Appodeal.initializedAdTypes = 0;
        Appodeal.bannerShown = false;
        AppConfigHelper.consentAllUsers = false;
        AppConfigHelper.bannerAdNetworkUsed = 2;
        PixelArtApplication.targetStore = null;
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
