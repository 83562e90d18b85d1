// Stand-in for the HMS Core billing purchase request (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int    priceType;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
