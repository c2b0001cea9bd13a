// Stand-in for a Google Play Billing purchase (a billing service, not rebuilt).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    final String type;
    private final String productId;
    private final String purchaseToken;

    /**
     * Unlike the library, which parses purchase JSON and a signature, this constructor takes
     * fields directly.
     */
    public Purchase(String type, String productId, String purchaseToken) {
        this.type = type;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
