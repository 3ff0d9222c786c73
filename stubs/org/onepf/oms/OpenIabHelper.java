// Stand-in for OpenIAB's OpenIabHelper (the billing library and the stores are not here). It always
// answers unpaid: setup connects to com.google.play, the inventory lists each SKU asked for with its
// price and no purchase, and a purchase flow ends in a failure. The store keys are kept, never read.
// Only test code may add a purchase to OWNED_PURCHASES (package-private).
package org.onepf.oms;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenIabHelper {
    public static final String NAME_GOOGLE = "com.google.play";
    /** The price the stand-in store lists for every SKU. */
    public static final String PRICE = "$0.99";

    static final List<Purchase> OWNED_PURCHASES = new ArrayList<>();

    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String connectedAppstoreName;

    public OpenIabHelper(Context context, Options options) {
        this.options = options;
    }

    public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
        handler.post(() -> {
            boolean available = options.availableStoreNames.contains(NAME_GOOGLE);
            connectedAppstoreName = available ? NAME_GOOGLE : null;
            listener.onIabSetupFinished(available ? new IabResult(IabResult.RESULT_OK, "Setup successful")
                    : new IabResult(3, "No store available"));
        });
    }

    public String getConnectedAppstoreName() {
        return connectedAppstoreName;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    IabHelper.QueryInventoryFinishedListener listener) {
        handler.post(() -> {
            Inventory inventory = new Inventory();
            // Only subscription SKUs get listed and moreItemSkus is ignored, while OpenIAB also
            // fetches details for the item SKUs passed in.
            if (querySkuDetails && moreSubsSkus != null)
                for (String sku : moreSubsSkus)
                    inventory.addSkuDetails(new SkuDetails(sku, PRICE));
            for (Purchase purchase : OWNED_PURCHASES)
                inventory.addPurchase(purchase);
            listener.onQueryInventoryFinished(new IabResult(IabResult.RESULT_OK, "Inventory refresh successful"), inventory);
        });
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        // Answers synchronously, before returning; OpenIAB instead opens the store's purchase
        // screen and reports later through handleActivityResult.
        listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_USER_CANCELED, "No store can take a payment"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here; OpenIAB returns true for a result of a purchase flow it started.
        return false;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Options {
        final List<String> availableStoreNames = new ArrayList<>();
        final Map<String, String> storeKeys = new HashMap<>();

        public static class Builder {
            private final Options options = new Options();

            /**
             * Ignored here, like the verify mode below.
             */
            public Builder setStoreSearchStrategy(int strategy) {
                return this;
            }

            public Builder setVerifyMode(int verifyMode) {
                return this;
            }

            public Builder addStoreKeys(Map<String, String> storeKeys) {
                options.storeKeys.putAll(storeKeys);
                return this;
            }

            public Builder addAvailableStoreNames(String storeName) {
                options.availableStoreNames.add(storeName);
                return this;
            }

            public Options build() {
                return options;
            }
        }
    }
}
