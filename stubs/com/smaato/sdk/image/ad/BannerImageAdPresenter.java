// Stands in for the ad SDK's presenter of an image banner ad.
package com.smaato.sdk.image.ad;

import com.smaato.sdk.core.ad.BannerAdPresenter;

public class BannerImageAdPresenter implements BannerAdPresenter {
}
