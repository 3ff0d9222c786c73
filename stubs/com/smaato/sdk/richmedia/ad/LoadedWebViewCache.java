// Stands in for the ad SDK's cache of loaded rich media web views.
package com.smaato.sdk.richmedia.ad;

public final class LoadedWebViewCache {
}
