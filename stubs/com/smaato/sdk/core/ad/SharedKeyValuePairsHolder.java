// Stands in for the ad SDK's holder of key-value pairs shared by ad requests.
package com.smaato.sdk.core.ad;

public final class SharedKeyValuePairsHolder {
}
