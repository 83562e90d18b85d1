// Stand-in for the HMS Core float window client (com.huawei.hms.jos.games), which no registry
// serves. It keeps whether the window is shown.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public static boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
