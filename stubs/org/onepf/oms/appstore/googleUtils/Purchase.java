// Stand-in for OpenIAB's Purchase.
package org.onepf.oms.appstore.googleUtils;

/**
 * Keeps only SKU and payload; OpenIAB's Purchase also carries order ID, token and signature.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
