// Stands in for the ad SDK's MRAID placement type: inline (banner) or interstitial.
package com.smaato.sdk.richmedia.mraid.dataprovider;

public enum PlacementType {
    INLINE,
    INTERSTITIAL
}
