// Stands in for the ad SDK's CSM interstitial presenter and the listener of its events.
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdPresenter;

public interface InterstitialCsmAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<InterstitialCsmAdPresenter> {
    }
}
