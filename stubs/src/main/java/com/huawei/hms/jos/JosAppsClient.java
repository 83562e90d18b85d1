// Stand-in for the HMS Core game-service client (com.huawei.hms.jos), which no registry serves.
// The init records its params; the players client answers 7018 while none are recorded.
package com.huawei.hms.jos;

public class JosAppsClient {
    /** The params of the last init; null before any init. */
    public static AppParams initParams;

    public void init(AppParams appParams) {
        initParams = appParams;
    }
}
