// Stands in for the ad SDK's VAST ad container.
package com.smaato.sdk.video.vast.build;

public final class AdContainer {
}
