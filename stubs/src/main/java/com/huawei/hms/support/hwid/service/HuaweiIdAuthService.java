// Stand-in for the HMS Core sign-in service (com.huawei.hms.support.hwid.service), which no
// registry serves.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** Status of a call that needs a signed-in account. */
    public static final int    SIGN_IN_REQUIRED = 2002;
    /** The action of the sign-in page. */
    public static final String SIGN_IN_ACTION   = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthHuaweiId> silentSignIn() {
        if (HuaweiIdAuthManager.account == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_REQUIRED, null)));
        }
        return Task.forResult(HuaweiIdAuthManager.account);
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }
}
