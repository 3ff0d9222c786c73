// Stands in for the ad SDK's interactor of a rich media ad object, bound to an ad id.
package com.smaato.sdk.richmedia.ad;

public class RichMediaAdInteractor {
    public final String adId;
    public final Object adObject;

    public RichMediaAdInteractor(String adId, Object adObject) {
        this.adId = adId;
        this.adObject = adObject;
    }
}
