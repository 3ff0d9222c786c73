/*
 * Application entry point that, at startup, fills static identifiers that other code reads through
 * the getters, initializes purchase config, the database and analytics, and then uses a consent
 * check to decide whether to start partner SDKs. The hashed device id is set synchronously in
 * onCreate. The advertising id is fetched on a background thread, so getAdId returns null until
 * that finishes, and it stays null if the lookup throws. Partner SDKs start later, in the consent
 * callbacks, not within onCreate itself.
 */
package com.cyledex.pixelart;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.utils.AppConfigHelper;
import com.cyledex.pixelart.utils.IAPConfig;
import com.cyledex.pixelart.utils.PartnersSDKHelper;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PixelArtApplication extends MultiDexApplication {
    public static final String TAG = "PixelArtApplication";
    /**
     * Written from the background task started in onCreate, so readers may see null for a while
     * after startup.
     */
    public static String adId;
    public static String deviceId;
    public static String targetStore;

    public static String getAdId() {
        return adId;
    }

    public static String getHashedDeviceId() {
        return deviceId;
    }

    public static String getTargetStore() {
        return targetStore;
    }

    /**
     * Hashes the default-charset bytes of s with MD5 and returns 32 lowercase hex characters, or
     * an empty string if the MD5 algorithm is unavailable.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff". A byte of 10 gives "a", which the loop below pads
                // to "0a", keeping two characters per byte.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setTargetStore(String targetStore) {
        PixelArtApplication.targetStore = targetStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Upper-cased, so the stored id is 32 uppercase hex characters.
        deviceId = md5(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();

        // The advertising id lookup blocks, so it runs on AsyncTask's shared executor and onCreate
        // continues without waiting for it.
        AsyncTask.execute(() -> {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
                adId = (adInfo != null ? adInfo.getId() : null);
            } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                // The advertising id stays unset.
            }
        });

        IAPConfig.init();

        //init database
        AppDatabase.initAppDatabase(this);

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Inside the EEA, at an unknown location, or when consent is required for all
                // users, partner SDKs start only with consent; everywhere else they start with
                // both flags true.
                if (consentInformation.isRequestLocationInEeaOrUnknown() || AppConfigHelper.isConsentAllUsers()) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PixelArtApplication.this);
                    // With no decision from the consent service and no saved analytics choice,
                    // nothing is started.
                    if (consentStatus == ConsentStatus.UNKNOWN && !prefs.contains("consent_google_analytics_value")) {
                        return;
                    }

                    // A saved choice wins. Without one, PERSONALIZED counts as consent and any
                    // other status as refusal. For example, NON_PERSONALIZED with no saved keys
                    // gives false and false, so nothing starts.
                    boolean googleAnalyticsConsent = prefs.getBoolean("consent_google_analytics_value", consentStatus == ConsentStatus.PERSONALIZED);
                    boolean partnersAnalyticsConsent = prefs.getBoolean("consent_partners_analytics_value", consentStatus == ConsentStatus.PERSONALIZED);
                    // Partner consent alone gates start-up; the Google analytics consent is only
                    // passed along.
                    if (partnersAnalyticsConsent) {
                        PartnersSDKHelper.initPartnersSDK(PixelArtApplication.this, googleAnalyticsConsent, partnersAnalyticsConsent);
                    }
                } else {
                    PartnersSDKHelper.initPartnersSDK(PixelArtApplication.this, true, true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e(TAG, "Failed to update consent info: " + errorDescription);
                // Falls back to the last known status; this path has no location check, so UNKNOWN
                // with no saved choice gives false and starts nothing.
                ConsentStatus consentStatus = consentInformation.getConsentStatus();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PixelArtApplication.this);
                boolean googleAnalyticsConsent = prefs.getBoolean("consent_google_analytics_value", consentStatus == ConsentStatus.PERSONALIZED);
                boolean partnersAnalyticsConsent = prefs.getBoolean("consent_partners_analytics_value", consentStatus == ConsentStatus.PERSONALIZED);
                if (partnersAnalyticsConsent) {
                    PartnersSDKHelper.initPartnersSDK(PixelArtApplication.this, googleAnalyticsConsent, partnersAnalyticsConsent);
                }
            }
        });
    }
}
