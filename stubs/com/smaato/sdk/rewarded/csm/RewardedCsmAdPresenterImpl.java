// Stands in for the ad SDK's presenter of a CSM rewarded ad.
package com.smaato.sdk.rewarded.csm;

public class RewardedCsmAdPresenterImpl implements RewardedCsmAdPresenter {
}
