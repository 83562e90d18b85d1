// Stand-in for the HMS Core game-service init parameters (com.huawei.hms.jos), which no registry
// serves.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    private AntiAddictionCallback antiAddictionCallback;
    private AccountAuthParams     authScope;

    public void setAntiAddictionCallback(AntiAddictionCallback antiAddictionCallback) {
        this.antiAddictionCallback = antiAddictionCallback;
    }

    public void setAuthScope(AccountAuthParams authScope) {
        this.authScope = authScope;
    }
}
