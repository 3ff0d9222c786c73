package com.cyledex.pixelart.utils;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ads over the ad network: interstitials before and after a picture, the splash ad, the rewarded
 * video and the banners.
 */
public class AdHelper {
	public static final String TAG = "AdHelper";

	/**
	 * The ad network's app key: none here, the ad network stand-in takes any.
	 */
	public static final String APPODEAL_APP_KEY = "";

	/**
	 * The callback of the ad being shown; the network's callbacks are global.
	 */
	public static AdCallback adCallback;

	public static class AdCallback {
		public void onReward(double reward, String influenceAnalyticsEvent) {
		}

		public void onAdDone() {
		}
	}

	public static void initAds(Activity activity, boolean personalizedAds) {
		Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
			@Override
			public void onInterstitialShown() {
			}

			@Override
			public void onInterstitialClosed() {
				AdCallback callback = adCallback;
				adCallback = null;
				if (callback != null)
					callback.onAdDone();
			}
		});
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoFinished(double amount, String name) {
				if (adCallback != null)
					adCallback.onReward(amount, name);
			}

			@Override
			public void onRewardedVideoClosed(boolean finished) {
				adCallback = null;
			}
		});
		Appodeal.initialize(activity, APPODEAL_APP_KEY, Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO | Appodeal.BANNER_VIEW, personalizedAds);
	}

	public static boolean canShowSplashAd() {
		return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
	}

	/**
	 * Shows the splash ad, then opens the main screen and closes the splash.
	 */
	public static void showSplashAd(final Activity activity) {
		showAd(activity, Appodeal.INTERSTITIAL, new AdCallback() {
			@Override
			public void onAdDone() {
				UIHelper.startPixelArtsActivity(activity);
				activity.finish();
			}
		});
	}

	public static void initAdmobBannerAd(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void showRewardedVideo(Activity activity, AdCallback callback) {
		showAd(activity, Appodeal.REWARDED_VIDEO, callback);
	}

	public static void showBeforePixelsAd(Activity activity, AdCallback callback) {
		showAd(activity, Appodeal.INTERSTITIAL, callback);
	}

	public static void showAfterPixelsAd(Activity activity) {
		showAd(activity, Appodeal.INTERSTITIAL, new AdCallback());
	}

	/**
	 * The callback is done at once when no ad of that type is loaded.
	 */
	private static void showAd(Activity activity, int adType, AdCallback callback) {
		if (Appodeal.isLoaded(adType)) {
			adCallback = callback;
			Appodeal.show(activity, adType);
		} else {
			callback.onAdDone();
		}
	}
}
