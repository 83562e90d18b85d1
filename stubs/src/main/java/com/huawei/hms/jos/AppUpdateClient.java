// Stand-in for the HMS Core app update client (com.huawei.hms.jos), which no registry serves. It
// answers no update unless a caller has set the upgrade info, and records the dialog it shows.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The upgrade the market offers; null: no update. */
    public static ApkUpgradeInfo upgradeInfo;
    /** The upgrade whose dialog was shown last. */
    public static ApkUpgradeInfo dialogShown;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (upgradeInfo != null) {
            intent.putExtra("updatesdk_update_info", upgradeInfo);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        dialogShown = info;
    }
}
