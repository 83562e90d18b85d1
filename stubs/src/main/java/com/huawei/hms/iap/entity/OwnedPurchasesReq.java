// Stand-in for the HMS Core billing owned purchases request (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
