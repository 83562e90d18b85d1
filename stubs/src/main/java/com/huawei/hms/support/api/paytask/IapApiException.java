// Stand-in for the HMS Core billing exception (com.huawei.hms.support.api.paytask), which no
// registry serves.
package com.huawei.hms.support.api.paytask;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }
}
