// Stand-in for the HMS Core billing intent helper (com.huawei.hms.iap.util), which no registry serves.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra("returnCode", -1);
    }

    public static String parseCarrierIdFromIntent(Intent data) {
        return data.getStringExtra("carrierId");
    }
}
