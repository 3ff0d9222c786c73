package com.cyledex.pixelart.utils;

import android.app.Activity;

import com.cyledex.pixelart.R;

import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app configuration, fetched from the config server (R.string.app_config_url) at startup.
 * When the server cannot be reached the defaults stay.
 */
public class AppConfigHelper {
	public static final String TAG = "AppConfigHelper";

	public static boolean consentAllUsers = false;
	public static int bannerAdNetworkUsed = 2;

	public interface Callback {
		void onConfigLoaded();
	}

	/**
	 * Fetches the configuration off the main thread, then calls back on the main thread.
	 */
	public static void loadAppConfiguration(final Activity activity, final Callback callback) {
		final String url = activity.getString(R.string.app_config_url);
		Completable.fromAction(() -> {
			JSONObject config = new JSONUtils().getJSONFromUrl(url);
			if (config != null) {
				consentAllUsers = config.optBoolean("consent_all_users", consentAllUsers);
				bannerAdNetworkUsed = config.optInt("banner_ad_network", bannerAdNetworkUsed);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(callback::onConfigLoaded);
	}

	public static boolean isConsentAllUsers() {
		return consentAllUsers;
	}

	public static int getBannerAdNetworkUsed() {
		return bannerAdNetworkUsed;
	}
}
