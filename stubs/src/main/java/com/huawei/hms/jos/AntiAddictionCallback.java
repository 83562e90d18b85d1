// Stand-in for the HMS Core game-service callback (com.huawei.hms.jos), which no registry serves.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
