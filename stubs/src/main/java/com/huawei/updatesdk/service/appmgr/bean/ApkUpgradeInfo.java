// Stand-in for the app update info of the HMS Core update library
// (com.huawei.updatesdk.service.appmgr.bean), which no registry serves.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
