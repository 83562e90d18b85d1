// Stand-in for the HMS Core sign-in parameters (com.huawei.hms.support.hwid.request), which no
// registry serves.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
