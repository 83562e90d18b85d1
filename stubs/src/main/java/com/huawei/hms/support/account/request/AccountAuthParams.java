// Stand-in for the HMS Core account parameters (com.huawei.hms.support.account.request), which no
// registry serves.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
