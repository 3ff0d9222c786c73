// Stands in for the ad SDK's presenter of an image interstitial ad.
package com.smaato.sdk.image.ad;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;

public class InterstitialImageAdPresenter implements InterstitialAdPresenter {
}
