// Stand-in for the HMS Core billing product request (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int          priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
