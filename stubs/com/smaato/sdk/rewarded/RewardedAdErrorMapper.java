// Stands in for the ad SDK's mapper of rewarded ad errors.
package com.smaato.sdk.rewarded;

public final class RewardedAdErrorMapper {
}
