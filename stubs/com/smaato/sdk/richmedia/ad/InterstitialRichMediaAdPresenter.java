// Stands in for the ad SDK's presenter of a rich media interstitial ad.
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;

public class InterstitialRichMediaAdPresenter implements InterstitialAdPresenter {
}
