// Stands in for the ad SDK's parsed VAST document.
package com.smaato.sdk.video.vast.model;

public final class VastTree {
}
