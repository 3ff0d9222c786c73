// Stands in for the ad SDK's BannerAdPresenter: a banner ad, and the listener of its events.
package com.smaato.sdk.core.ad;

public interface BannerAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<BannerAdPresenter> {
        void onAdError(BannerAdPresenter presenter);

        void onAdUnload(BannerAdPresenter presenter);
    }
}
