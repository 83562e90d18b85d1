// Stand-in for the HMS Core billing product result (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    public List<ProductInfo> getProductInfoList() {
        return new ArrayList<>();
    }
}
