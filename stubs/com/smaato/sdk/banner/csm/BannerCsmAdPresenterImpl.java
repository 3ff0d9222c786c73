// Stands in for the ad SDK's presenter of a CSM banner ad.
package com.smaato.sdk.banner.csm;

import com.smaato.sdk.core.ad.BannerAdPresenter;

public class BannerCsmAdPresenterImpl implements BannerAdPresenter {
}
