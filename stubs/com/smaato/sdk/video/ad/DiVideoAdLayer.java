// Stands in for the ad SDK's video DI layer: d builds an ad object's interactor.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiVideoAdLayer {

    public interface VideoAdInteractorProviderFunction {
        VideoAdInteractor apply(Object adObject);
    }

    public static VideoAdInteractor d(DiConstructor diConstructor, String adId, Object adObject) {
        return new VideoAdInteractor(adId, adObject);
    }
}
