// Stand-in for the Appodeal ad network SDK, which no registry serves and which has no real ads
// here. It records its initialisation and the banner view id; an interstitial (or splash) ad is
// reported shown then closed at once, a rewarded video finished with the network's reward, and the
// banner is the BannerView it was given, shown and hidden.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    /** The reward the network grants for a finished video. */
    public static final double REWARD_AMOUNT = 5;
    public static final String REWARD_NAME = "magic_stick";

    public static int initializedAdTypes;
    public static boolean personalizedAds;
    public static int bannerViewId;
    public static boolean bannerShown;
    public static InterstitialCallbacks interstitialCallbacks;
    public static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedAdTypes |= adTypes;
        personalizedAds = consent;
    }

    public static boolean isLoaded(int adType) {
        return (initializedAdTypes & adType) != 0;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean show(Activity activity, int adType) {
        return show(activity, adType, "default");
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (!isLoaded(adType))
            return false;
        if (adType == BANNER || adType == BANNER_VIEW) {
            bannerShown = true;
            setBannerVisibility(activity, View.VISIBLE);
        } else if (adType == REWARDED_VIDEO) {
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoFinished(REWARD_AMOUNT, REWARD_NAME);
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        } else if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        return true;
    }

    public static void hide(Activity activity, int adType) {
        bannerShown = false;
        setBannerVisibility(activity, View.GONE);
    }

    public static void onResume(Activity activity, int adType) {
        if (bannerShown)
            setBannerVisibility(activity, View.VISIBLE);
    }

    private static void setBannerVisibility(Activity activity, int visibility) {
        View view = activity.findViewById(bannerViewId);
        if (view != null)
            view.setVisibility(visibility);
    }
}
