// Stands in for the ad SDK's presenter of a CSM interstitial ad.
package com.smaato.sdk.interstitial.csm;

public class InterstitialCsmAdPresenterImpl implements InterstitialCsmAdPresenter {
}
