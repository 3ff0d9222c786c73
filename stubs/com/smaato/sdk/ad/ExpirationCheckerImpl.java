// Stands in for the ad SDK's ad expiration checker: a() ends a check, of which it keeps none.
package com.smaato.sdk.ad;

public final class ExpirationCheckerImpl {

    public static void a() {
        // No check is kept running, so there is nothing to end.
    }
}
