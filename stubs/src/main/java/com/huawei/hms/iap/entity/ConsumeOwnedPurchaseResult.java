// Stand-in for the HMS Core billing consume result (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
