// Stand-in for OpenIAB's SkuManager (the billing library is not served here): maps the app's SKUs
// to each store's SKU.
package org.onepf.oms;

import java.util.HashMap;
import java.util.Map;

public class SkuManager {
    private static final SkuManager instance = new SkuManager();

    private final Map<String, String> storeSkus = new HashMap<>();

    public static SkuManager getInstance() {
        return instance;
    }

    public SkuManager mapSku(String sku, String storeName, String storeSku) {
        storeSkus.put(storeName + "/" + sku, storeSku);
        return this;
    }
}
