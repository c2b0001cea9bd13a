package minovan.android.minovan.models;

import java.util.Objects;

/**
 * A row of the `purchases` table: the product id is stored as `sku`, the purchase token as `token`.
 * Two items are equal when both fields are.
 */
public class PurchaseItem {
    private String productId;
    private String purchaseToken;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PurchaseItem)) {
            return false;
        }
        PurchaseItem other = (PurchaseItem) o;
        return Objects.equals(productId, other.productId) && Objects.equals(purchaseToken, other.purchaseToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, purchaseToken);
    }
}
