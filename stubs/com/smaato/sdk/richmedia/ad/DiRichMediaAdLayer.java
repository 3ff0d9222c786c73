// Stands in for the ad SDK's rich media DI layer: f builds an ad object's interactor.
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiRichMediaAdLayer {

    public interface RichMediaAdInteractorProviderFunction {
        RichMediaAdInteractor apply(Object adObject);
    }

    public static RichMediaAdInteractor f(DiConstructor diConstructor, String adId, Object adObject) {
        return new RichMediaAdInteractor(adId, adObject);
    }
}
