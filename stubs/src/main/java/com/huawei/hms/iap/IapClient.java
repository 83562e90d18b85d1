// Stand-in for the HMS Core billing client (com.huawei.hms.iap), which no registry serves. It
// answers unpaid: the purchase page's result is 60000 (cancelled) unless a test's own call has
// made the next purchase paid. A paid purchase stays owned until its token is consumed, and a
// product still owned gives 60051. Without a signed-in account the environment is not ready and
// no purchase page is given.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final int    ORDER_STATE_CANCEL      = 60000;
    public static final int    ORDER_HWID_NOT_LOGIN    = 60050;
    public static final int    ORDER_PRODUCT_OWNED     = 60051;
    public static final int    ORDER_PRODUCT_NOT_OWNED = 60052;
    /** The action of the purchase page. */
    public static final String PURCHASE_ACTION         = "com.huawei.hms.iap.PURCHASE";

    /** Set only by a test's own call: the next purchase page is paid. */
    public static boolean                     nextPurchasePaid;
    /** The owned, unconsumed purchases by token: product id, purchase data, signature. */
    public static final Map<String, String[]> owned = new LinkedHashMap<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        if (HuaweiIdAuthManager.account == null) {
            return Task.forException(notSignedIn());
        }
        return Task.forResult(new IsEnvReadyResult(""));
    }

    private static IapApiException notSignedIn() {
        Intent signIn = new Intent(HuaweiIdAuthService.SIGN_IN_ACTION);
        return new IapApiException(new Status(ORDER_HWID_NOT_LOGIN, signIn));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.forResult(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (HuaweiIdAuthManager.account == null) {
            return Task.forException(notSignedIn());
        }
        Intent page = new Intent(PURCHASE_ACTION)
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.forResult(new PurchaseIntentResult(new Status(0, page)));
    }

    /** The purchase page answers with the intent it was started with; its outcome is made here. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String productId = data.getStringExtra("productId");
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(productId)) {
                return new PurchaseResultInfo(ORDER_PRODUCT_OWNED, null, null);
            }
        }
        if (!nextPurchasePaid) {
            return new PurchaseResultInfo(ORDER_STATE_CANCEL, null, null);
        }
        nextPurchasePaid = false;
        String token = UUID.randomUUID().toString();
        String purchaseData = "{\"productId\":" + JSONObject.quote(productId)
                + ",\"purchaseToken\":" + JSONObject.quote(token)
                + ",\"developerPayload\":" + JSONObject.quote(data.getStringExtra("developerPayload"))
                + ",\"purchaseState\":0}";
        String signature = Integer.toHexString(purchaseData.hashCode());
        owned.put(token, new String[] {productId, purchaseData, signature});
        return new PurchaseResultInfo(0, purchaseData, signature);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> purchaseData = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] purchase : owned.values()) {
            purchaseData.add(purchase[1]);
            signatures.add(purchase[2]);
        }
        return Task.forResult(new OwnedPurchasesResult(purchaseData, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.forException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, null)));
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }
}
