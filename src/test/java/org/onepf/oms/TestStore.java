package org.onepf.oms;

import org.onepf.oms.appstore.googleUtils.Purchase;

/** Test-only: gives the billing stand-in a purchase, as a paying user's store would hold. */
public final class TestStore {
    public static void own(Purchase purchase) {
        OpenIabHelper.OWNED_PURCHASES.add(purchase);
    }

    public static void clear() {
        OpenIabHelper.OWNED_PURCHASES.clear();
    }
}
