// Stands in for the ad SDK's AdPresenter: an ad being shown, and the listener of its events.
package com.smaato.sdk.core.ad;

public interface AdPresenter {

    interface Listener<T extends AdPresenter> {
        void onAdClicked(T presenter);

        void onAdImpressed(T presenter);

        void onTTLExpired(T presenter);
    }
}
