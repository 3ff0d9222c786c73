// Stands in for the ad SDK's InterstitialAdPresenter: an interstitial ad and its listener.
package com.smaato.sdk.core.ad;

public interface InterstitialAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<InterstitialAdPresenter> {
    }
}
