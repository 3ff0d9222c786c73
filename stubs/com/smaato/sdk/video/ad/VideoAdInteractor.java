// Stands in for the ad SDK's interactor of a video ad object, bound to an ad id.
package com.smaato.sdk.video.ad;

public class VideoAdInteractor {
    public final String adId;
    public final Object adObject;

    public VideoAdInteractor(String adId, Object adObject) {
        this.adId = adId;
        this.adObject = adObject;
    }
}
