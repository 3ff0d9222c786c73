// Stands in for the ad SDK's presenter of a rich media banner ad, with its content view
// callback, which keeps the presenter it belongs to.
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.ad.BannerAdPresenter;

public class BannerRichMediaAdPresenter implements BannerAdPresenter {

    public static class RichMediaAdContentViewCallback {
        public final BannerRichMediaAdPresenter presenter;

        public RichMediaAdContentViewCallback(BannerRichMediaAdPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
