// Stand-in for the HMS Core sign-in manager (com.huawei.hms.support.hwid), which no registry
// serves. It keeps the account that the sign-in page returned, as the service would.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** The extra under which the sign-in page returns the account. */
    public static final String EXTRA_ACCOUNT = "hms.account";
    /** Status of a sign-in page that returned no account. */
    public static final int    SIGN_IN_CANCELLED = 2012;

    /** The signed-in account; null until the sign-in page has returned one. */
    public static AuthHuaweiId account;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        AuthHuaweiId returned = (AuthHuaweiId) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (returned == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        account = returned;
        return Task.forResult(returned);
    }
}
