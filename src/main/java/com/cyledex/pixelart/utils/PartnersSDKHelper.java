/*
 * Handles analytics consent with Firebase Analytics. consentPartnersSDK logs the user's
 * partner-consent choice as an event tagged with the advertising id or, if there is none, a hashed
 * device id. initPartnersSDK turns collection on or off to match the Google Analytics consent.
 */
package com.cyledex.pixelart.utils;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyledex.pixelart.PixelArtApplication;

import java.util.Date;

public class PartnersSDKHelper {
	public static final String TAG = "PartnersSDKHelper";

	public static void consentPartnersSDK(Application app, boolean consentPartnersAnalytics) {
		String identifier;
		String id_type;
		
		identifier = PixelArtApplication.getAdId();
		if (identifier != null) {
			id_type = "adId";	
		} else {
			id_type = "androidId";
			identifier = PixelArtApplication.getHashedDeviceId();
		}
		
		FirebaseAnalytics fa = FirebaseAnalytics.getInstance(app);
		// Collection is switched on just long enough to log the consent event, then set back to
		// the stored consent.
		fa.setAnalyticsCollectionEnabled(true);
		Bundle bundle = new Bundle();
		bundle.putString("identifier", identifier);
		bundle.putString("id_type", id_type);
		bundle.putLong("timestamp", new Date().getTime());
		bundle.putBoolean("consent_value", consentPartnersAnalytics);
		fa.logEvent("analytics_partners_consent", bundle);
		// Restores collection from the stored "consent_google_analytics_value", which counts as
		// given when it was never set.
		fa.setAnalyticsCollectionEnabled(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("consent_google_analytics_value", true));
	}

	public static void initPartnersSDK(Application app, boolean consentGoogleAnalytics, boolean consentPartnersAnalytics) {	
		if (consentGoogleAnalytics) {
			FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true);
		} else {
			FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(false);
		}
	}
}
