// Stands in for the ad SDK's CSM rewarded presenter and the listener of its events.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.ad.AdPresenter;

public interface RewardedCsmAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<RewardedCsmAdPresenter> {
    }
}
