// Stands in for the ad SDK's result of resolving a VAST document.
package com.smaato.sdk.video.vast.build;

public final class VastResult {
}
