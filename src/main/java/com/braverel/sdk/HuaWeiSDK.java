/*
 * Adapts the Huawei mobile services game kit to the surrounding UxmwSDK layer through one lazily
 * created instance that covers init, sign-in, player events, real-name checks, in-app purchase and
 * update checks. initSDK initialises the game services, stores channel data read from a content
 * provider, reports success and registers activity callbacks; those callbacks route sign-in,
 * pay-login and purchase results back by request code. login first tries a silent sign-in and then
 * an interactive one, and goes on through getGamePlayer and getCurrentPlayer to onLoginResult,
 * which also starts recovery of owned purchases. Purchases and recovered orders are posted to the
 * game server by GetOrderTask; a successful reply makes the purchase consumed. The instance fields
 * state, playerId, sessionId and the purchase tokens are shared across these asynchronous
 * callbacks.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.UxmwHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds all mutable state. Static fields (appId, cpId, payParams, lastClickTime) are
 * also read by the static server helpers, which run on GetOrderTask's worker thread.
 */
public class HuaWeiSDK {
    private String                   TAG             = "HuaWei";
    /**
     * isInited and login compare ordinals, so the declaration order of SDKState is part of the
     * logic; reordering the constants changes which states count as initialised.
     */
    private SDKState                 state           = SDKState.StateDefault;
    /**
     * Set by login when init has not finished; initSDK clears it and calls login at its end, so a
     * login request made too early is replayed once.
     */
    private boolean                  loginAfterInit  = false;

    /**
     * Created on the first getInstance call and never replaced.
     */
    private static HuaWeiSDK         instance        = null;
    /**
     * Filled by parseSDKParams with the literal "appid=" prefix removed; static so that the static
     * preRxmwOrder can read it.
     */
    private static String            appId;
    /**
     * Filled the same way with "cpid=" removed; it goes into the login JSON and into the order
     * request as merchantId.
     */
    private static String            cpId;
    /**
     * Last parameters accepted by pay. consumeOwnedPurchase reads its product and order ID to
     * start a new purchase when needPay is true, so it must be set before any recovery with
     * needPay true runs.
     */
    private static PayParams         payParams;
    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at 0, so the first
     * click always passes.
     */
    private static long              lastClickTime;
    /**
     * Set only by queryAntiAddiction. It forms the preference key "<id>_hasAdault" and the userId
     * field of purchase JSON; until it is set, string concatenation yields the key
     * "null_hasAdault".
     */
    private         String            xmwuserID;
    /**
     * Preferences file "auth_submit", opened once in initSDK; it holds the channel JSON and the
     * per-user real-name flag.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Column positions in the cursor returned for PROVIDER_URI. getHwChannel compares the column
     * count against them to pick a value.
     */
    private static final int         INDEX_REFERRER         = 0;
    private static final int         INDEX_ENTER_AG_TIME    = 1;
    private static final int INDEX_START_DOWNLOAD_TIME      = 2;
    private static final int         INDEX_TRACKID          = 4;

    /**
     * Content provider queried by getHwChannel, with the game's package name as the only selection
     * argument.
     */
    private static final String      PROVIDER_URI           = "content://com.huawei.appmarket.commondata/item/5";

    // 实名认证
    private final int                certResultCode                  = 1215689;
    // 登陆
    private final int SIGN_IN_INTENT                                 = 1215690;
    // 支付环境登录
    private final int PAY_LOGIN_IN_INTENT                            = 1215691;
    // 支付结果请求码。
    private final int PAY_RESULT_IN_INTENT                           = 1215692;

    /**
     * Set on sign-in by getGamePlayer and again by getCurrentPlayer. When it is empty,
     * realNameRegister and gameEnd return early, and submitExtraData sends whatever value it
     * holds.
     */
    private String playerId;
    /**
     * transactionId returned for the GAMEBEGIN event in submitExtraData. gameEnd uses it as the
     * GAMEEND trace id and realNameRegister passes it to getPlayerExtraInfo; it stays null until a
     * dataType 3 submit succeeds.
     */
    private String sessionId                                         = null;

    /**
     * Purchase token of the last purchase that returned code 0, kept as a fallback for the server
     * reply in GetOrderTask.
     */
    private String tempPurchaseToken = "";
    /**
     * Overwritten for each owned purchase in the OwnedPurchases loop, so after the loop it holds
     * the token of the last entry in the list.
     */
    private String obtainPurchaseToken = "";


    /**
     * StateLogin is entered while sign-in runs and StateLogined after getCurrentPlayer succeeds.
     * Sign-in failures reported through onResult(5) fall back to StateInited, which allows another
     * login.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined,
    }

    /**
     * Private so that getInstance is the only way to get the shared instance.
     */
    private HuaWeiSDK() {
    }

    /**
     * Not synchronised; the lazy creation relies on callers reaching it from one thread.
     */
    public static HuaWeiSDK getInstance() {
        if (instance == null) {
            instance = new HuaWeiSDK();
        }
        return instance;
    }

    /**
     * Example: a stored value "appid=abc" becomes "abc". A value without the prefix passes through
     * unchanged.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        appId = sdkParams.getString("com.huawei.hms.client.appid").replace("appid=", "");
        cpId = sdkParams.getString("com.huawei.hms.client.cpid").replace("cpid=", "");
    }

    /**
     * Entry used by the platform layer: it reads the IDs first, because later login and order JSON
     * need appId and cpId, then runs the Activity overload on UxmwSDK's current activity.
     */
    public void initSDK(final SDKParams params) {
        parseSDKParams(params);
        final Activity context = UxmwSDK.getInstance().getContext();
        initSDK(context);
    }
    /**
     * Repeats the game-service init block of initSDK without touching state, preferences or
     * callbacks. getCurrentPlayer runs it again after two specific failure codes.
     */
    public void HWInit(final Activity context) {
        JosAppsClient appsClient = JosApps.getJosAppsClient(context);

        AppParams appParams = new AppParams();
        appParams.setAntiAddictionCallback(new AntiAddictionCallback() {
            @Override
            public void onExit() {

            }
        });
        // Requests the game authorisation scope, matching the scope login uses for its sign-in
        // params.
        appParams.setAuthScope(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        appsClient.init(appParams);
    }
    /**
     * Only a call that arrives while another is in StateIniting is dropped. A later call runs the
     * whole sequence again, which includes reporting INIT_SUCCESS and registering the activity
     * callback.
     */
    public void initSDK(final Activity context) {
        if (state == SDKState.StateIniting) {
            return;
        }
        // Set before any work so that a login requested during init only sets loginAfterInit
        // instead of starting a second init.
        state = SDKState.StateIniting;

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("auth_submit", context.MODE_PRIVATE);
        }
        // 游戏联运
        JosAppsClient appsClient = JosApps.getJosAppsClient(context);
        AppParams appParams = new AppParams();
        appParams.setAntiAddictionCallback(new AntiAddictionCallback() {
            @Override
            public void onExit() {

            }
        });
        appParams.setAuthScope(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        appsClient.init(appParams);

        // 获取渠道信息
        String channeljson = getHwChannel(context, context.getPackageName());
        Log.e("zxy", "channeljson:" + channeljson);

        if (sharedPreferences != null && !TextUtils.isEmpty(channeljson)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("channeljson", channeljson);
            // commit writes synchronously on the calling thread, so the value is on disk before
            // INIT_SUCCESS is reported.
            editor.commit();
        }

        // State becomes StateInited and onResult(1) fires before the callbacks are registered and
        // before a pending login starts, so the game sees init success ahead of any login result.
        state = SDKState.StateInited;
        UxmwSDK.getInstance().onResult(1, "INIT_SUCCESS");
        checkUpdate(context);

        // The activity callbacks tie the floating window to resume and pause, and the GAMEEND
        // event to stop. They also route results from every startActivityForResult or
        // startResolutionForResult call this class makes, so sign-in and payment results only
        // arrive after init has registered them.
        UxmwSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                showFloatView(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                gameEnd();
            }

            @Override
            public void onPause() {
                super.onPause();
                closeFloatView(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (SIGN_IN_INTENT == requestCode) {// 使用startActivityForresult回收的数据需要在此判断requestCode为登陆时使用
                    handleSignInResult(data);
                } else if (requestCode == PAY_LOGIN_IN_INTENT) {// 支付环境登录
                    if (data != null) {
                        int retCode = IapClientHelper.parseRespCodeFromIntent(data);
                        String caid = IapClientHelper.parseCarrierIdFromIntent(data);
                    }
                } else if (PAY_RESULT_IN_INTENT == requestCode) {// 支付
                    // With no result intent the purchase outcome cannot be parsed, so it is
                    // reported as failure code 11.
                    if (null == data) {
                        Log.e("onActivityResult", "data is null");
                        UxmwSDK.getInstance().onResult(11, "支付失败");
                        return;
                    }
                    PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(context).parsePurchaseResultInfoFromIntent(
                            data);
                    // The return code decides the outcome. Codes not listed fall to default and
                    // send no result to UxmwSDK.
                    switch(purchaseResultInfo.getReturnCode()) {
                        case 60000:
                            // 用户取消支付
                            UxmwSDK.getInstance().onResult(11, "用户取消支付失败");
                            break;
                        case -1:
                        // -1 and 60051 take the same path: owned purchases are queried with
                        // needPay true. After the server accepts an order and consumption
                        // succeeds, HWPay starts again with payParams, which retries the purchase
                        // the player asked for.
                        case 60051:// 已拥有产品
                            Toast.makeText(context, "检测到有一笔未到账的支付，正在处理中", Toast.LENGTH_SHORT).show();
                            // 检查是否有未处理的订单
                            OwnedPurchases(context,true);
                            break;
                        // Success (10) is reported to the game at once, before the server
                        // notification and consumption finish.
                        case 0:
                            UxmwSDK.getInstance().onResult(10, "支付成功");
                            String originalJson = purchaseResultInfo.getInAppPurchaseData();
                            String signature = purchaseResultInfo.getInAppDataSignature();
                            String purchaseToken = "";
                            String productID = "";
                            String XmwOrderId = "";
                            InAppPurchaseData inAppPurchaseDataBean = null;
                            // If the purchase JSON does not parse, the empty strings set above are
                            // still sent to the server.
                            try {
                                inAppPurchaseDataBean = new InAppPurchaseData(originalJson);
                                purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                                productID = inAppPurchaseDataBean.getProductId();
                                XmwOrderId = inAppPurchaseDataBean.getDeveloperPayload();
                            } catch (JSONException e) {

                            }

                            // 调用服务器消耗接口
                            GetOrderTask getOrderTask = new GetOrderTask("consumePurchaseXmwOrder", encodePurchaseResult(productID, purchaseToken, XmwOrderId,signature), false);
                            getOrderTask.execute();
                            // onActivityResult and onPostExecute both run on the main thread, so
                            // this assignment is complete before the task's reply handler can read
                            // tempPurchaseToken.
                            tempPurchaseToken = purchaseToken;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Shows the floating window right after init, as onResume does later.
        showFloatView(context);
        if (loginAfterInit) {
            loginAfterInit = false;
            // Replays a login that arrived before init finished; the flag is cleared first so that
            // login's own init check cannot loop.
            login(context);
        }
    }

    /**
     * Posted through UxmwSDK.runOnMainThread so that it can be called from any thread; the window
     * calls run on the main thread.
     */
    private void showFloatView(final Activity context) {
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "showFloatView");
                Games.getBuoyClient(context).showFloatWindow();
            }
        });
    }
    /**
     * Counterpart of showFloatView, used from onPause.
     */
    private void closeFloatView(final Activity context) {
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "hideFloatWindow");
                Games.getBuoyClient(context).hideFloatWindow();
            }
        });
    }

    /**
     * If state is below StateInited, the request is parked in loginAfterInit. When init is already
     * in progress, initSDK returns at once, and the running init performs the login when it
     * reaches its end.
     */
    public void login(final Activity context) {
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK(context);
            return;
        }

        // Code 0 reports no network and leaves state unchanged, so login can be called again.
        if (!SDKTools.isNetworkAvailable(context)) {
            UxmwSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        showFloatView(context);

        state = SDKState.StateLogin;
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        // Silent sign-in first. On success the chain continues in getGamePlayer; an ApiException
        // moves on to the interactive sign-in screen. Other exception types produce no callback
        // and leave state at StateLogin.
        final Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.getService(context, authParams).silentSignIn();
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // 登录成功。
                Log.e("zxy", "signIn success");
                getGamePlayer(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 判断e是否为ApiException类型 失败原因
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e("zxy", "signIn failed:" + apiException.getStatusCode());
                    signInNewWay(context);
                }
            }
        });
    }

    /**
     * 处理登录结果
     * @param data
     */
    private void handleSignInResult(Intent data) {
        // A missing intent returns without a result callback and leaves state at StateLogin.
        if (data == null) {
            Log.i(TAG, "signIn intent is null");
            return;
        }
        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.e(TAG, "sign in success.");
                getGamePlayer(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Dropping back to StateInited lets the game call login again after failure code
                // 5.
                state = SDKState.StateInited;
                Log.e(TAG, "sign in onFailure.");
                UxmwSDK.getInstance().onResult(5, "parseAuthResultFromIntent failed");
            }
        });
    }

    /**
     * 新的版本获取intent
     * @param context
     */
    public void signInNewWay(Activity context) {
        Log.e(TAG, "start getSignInIntent");
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(context, authParams);
        Intent intent = service.getSignInIntent();
        context.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    /**
     * logout only sends notifications and does not change state, so the login that follows skips
     * init and signs in again straight away.
     */
    public void switchLogin(Activity context) {
        logout(context);
        login(context);
        Log.e(TAG, "触发switchLogin()");
    }

    /**
     * Reports code 8 and calls UxmwSDK.onLogout. No account sign-out or state reset happens here.
     */
    public void logout(Activity context) {
        UxmwSDK.getInstance().onResult(8, "logout success");
        UxmwSDK.getInstance().onLogout();
    }

    /**
     * Finishes UxmwSDK's current activity.
     */
    public void exitSDK(UxmwExitListener exitListener) {
        UxmwSDK.getInstance().getContext().finish();
    }

    /**
     * Checks run in order: null params return silently; not initialised gives code 2; no network
     * gives code 0. payParams is stored before the fast-click check, so a call rejected as a fast
     * click still replaces payParams without starting a purchase.
     */
    public void pay(final Activity context, final PayParams params) {
        if (params == null) {
            return;
        }
        if (!isInited()) {
            UxmwSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }

        if (!SDKTools.isNetworkAvailable(context)) {
            UxmwSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        payParams = params;

        // 防止快速点击
        if (isFastClick()) {
            return;
        }
        // 支付流程
        HWPay(context, params.getProductId(), params.getOrderID());
    }

    /**
     * True for StateInited, StateLogin and StateLogined, so payment is allowed before login
     * completes.
     */
    public boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }
    /**
     * Saves server name, role level and role name for the current playerId on every call. Data
     * type 3 also submits a GAMEBEGIN event whose transactionId becomes sessionId. A null argument
     * does nothing.
     */
    public void submitExtraData(UserExtraData extraData) {
        if (extraData != null) {
            // 设置用户信息
            AppPlayerInfo appPlayerInfo = new AppPlayerInfo();
            appPlayerInfo.area = extraData.getServerName();// 游戏区服名称
            appPlayerInfo.rank = extraData.getRoleLevel();// 角色可以放等级
            appPlayerInfo.role = extraData.getRoleName();// 角色名称
            appPlayerInfo.sociaty = "无";
            appPlayerInfo.playerId = playerId;// 玩家id

            PlayersClient playersClient = Games.getPlayersClient(UxmwSDK.getInstance().getContext());

            Task<Void> savePlayertask = playersClient.savePlayerInfo(appPlayerInfo);
            savePlayertask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e(TAG, "submitExtraData saveplayerinfo successfully");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                        Log.e(TAG, "submitExtraData saveplayerinfo " + result);
                    }
                }
            });

            // 开始游戏
            if (extraData.getDataType() == 3) {
                // Each GAMEBEGIN gets a fresh random trace id. The session is later identified by
                // the transactionId the service returns, not by this value.
                String traceId = UUID.randomUUID().toString();
                Task<String> PlayerEventtask = playersClient.submitPlayerEvent(playerId, traceId, "GAMEBEGIN");
                PlayerEventtask.addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {

                        // sonRequest解析成参数
                        if (null == jsonRequest) {
                            Log.e(TAG, "submitExtraData sonRequest is null");
                            return;
                        } else {

                            try {
                                JSONObject data = new JSONObject(jsonRequest);
                                // A reply without transactionId raises JSONException; it is logged
                                // and sessionId keeps its old value.
                                sessionId = data.getString("transactionId");
                            } catch (JSONException e) {
                                Log.e(TAG, "submitExtraData parse jsonArray meet json exception");
                            }
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            String result = "rtnCode:" + ((ApiException) e).getStatusCode();

                            Log.e(TAG, "submitExtraData " + result);
                        }
                    }
                });
            }
        }
    }
    /**
     * 查询防沉迷系统
     *
     * @param context
     */
    public void queryAntiAddiction(final Activity context, String userID) {
        xmwuserID = userID;
        if (sharedPreferences != null) {
            boolean hasAdault = sharedPreferences.getBoolean(xmwuserID + "_hasAdault", false);
            // 没有进行过实名制注册再去调用
            if (hasAdault == false) {
                realNameRegister(context, userID);
                Log.e("zxy", "查询防沉迷");
            }
        } else {
            realNameRegister(context, userID);
        }
    }

    /**
     * Builds and posts the order request for payParams and returns the raw server reply. It
     * returns null when no payment has been recorded or when the request throws. amount is the
     * price with ".00" appended, so a price printed as 6 becomes "6.00".
     */
    public static String preRxmwOrder() {
        if (payParams == null) {
            return null;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("amount", payParams.getPrice() + ".00");
            params.put("productName", payParams.getProductName());
            params.put("productDesc", payParams.getProductDesc());
            params.put("merchantId", cpId);
            params.put("applicationID", appId);
            // The order ID is sent both as requestId and as serial.
            params.put("requestId", payParams.getOrderID());
            params.put("country", "CN");
            params.put("currency", "CNY");
            params.put("sdkChannel", "3");
            params.put("urlVer", "2");
            params.put("url", "http://pay.example/notification/huawei_7.2.3.300");
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            params.put("serial", payParams.getOrderID());
            // Synchronous HTTP call through UxmwHttpUtils; GetOrderTask shows that such server
            // calls are made off the main thread.
            String authResult = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/order", params);
            return authResult;
        } catch (Exception e) {
            Log.e("UxmwSDK", "uxmwserver getSign exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs playerId, so it does nothing before sign-in has reached getGamePlayer. sessionId is
     * passed as is and is still null if no GAMEBEGIN transactionId has been stored.
     */
    public void realNameRegister(final Activity context, final String userID) {
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        PlayersClient playersClient = Games.getPlayersClient(UxmwSDK.getInstance().getContext());
        Task<PlayerExtraInfo> task = playersClient.getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo extra) {
                if (extra != null) {

                    Log.e("zxy", "IsRealName: " + extra.getIsRealName() + ", IsAdult: " + extra.getIsAdult()
                            + ", PlayerId: " + extra.getPlayerId() + ", PlayerDuration: " + extra.getPlayerDuration());
                    // For a real-name player the birth date is reported as January 1 of (current
                    // year − 25) for adults or (current year − 10) otherwise, e.g. year Y gives
                    // (Y−25)+"0101". The matching age "25" or "10" is posted to the server.
                    if (extra.getIsRealName()) {// 已实名
                        Calendar calendar = Calendar.getInstance();
                        int yyyy = calendar.get(Calendar.YEAR);
                        if (extra.getIsAdult()) {// 成人
                            UxmwSDK.getInstance().onIDVerifyResult(25, (yyyy - 25) + "0101");
                            // ids is empty and hasAdault is "yes" in both branches. A success
                            // reply makes queryAntiAddiction skip later checks for this user.
                            GetOrderTask getOrderTask = new GetOrderTask("commitAuth", encodeAuthResult(userID, "", "25", "yes"), false);
                            getOrderTask.execute();
                            Log.e("zxy", "上报接口成年");
                        } else {// 未成年
                            UxmwSDK.getInstance().onIDVerifyResult(10, (yyyy - 10) + "0101");
                            GetOrderTask getOrderTask = new GetOrderTask("commitAuth", encodeAuthResult(userID, "", "10", "yes"), false);
                            getOrderTask.execute();

                            Log.e("zxy", "上报接口未成年");
                        }
                    } else {// 未实名
                        // 去实名
                        getCertificationIntent(context);
                    }
                } else {
                    Log.e(TAG, "realNameRegister PlayerExtraInfo is empty");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    Log.e(TAG, "realNameRegister rtnCode:" + rtnCode);
                    // These codes are only logged; no result reaches UxmwSDK and the player can go
                    // on.
                    if (rtnCode == 7022) {
                        Log.e(TAG, "The player is an adult or has not been authenticated by real name");
                    } else if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(context) || rtnCode == 7006) {
                        Log.e(TAG, "Allow the player to enter the game without checking the remaining time");
                    }

                }
            }
        });
    }

    /**
     * Starts the certification page with certResultCode. Failure to get the intent has no
     * listener, so nothing is reported.
     */
    public void getCertificationIntent(final Activity context) {
        Task<Intent> task = Games.getPlayersClient(context).getPlayerCertificationIntent();
        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                // 拉起实名认证页面
                context.startActivityForResult(intent, certResultCode);
            }
        });
    }

    // 向服务器提交补单
    public static String replacementXmwOrder(final String jsonResult) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", UxmwSDK.getInstance().getChannleAppID());
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            params.put("data", jsonResult);
            String result = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/replacementOrder/huawei__2021_5_3_0_304", params);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts the purchase JSON built in onActivityResult. "" on error means consumption is not
     * attempted.
     */
    public static  String consumePurchaseXmwOrder(final String jsonResult) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", UxmwSDK.getInstance().getChannleAppID());
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            params.put("data", jsonResult);
            String result = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/notification/huawei_2021_5.3.0_304", params);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts the age JSON from realNameRegister; a reply with status "success" sets the per-user
     * flag in onPostExecute.
     */
    public static String commitAuth(final String authResult) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", UxmwSDK.getInstance().getChannleAppID());
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            params.put("data", authResult);
            String result = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/certification", params);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * JSON with appId, cpId and access_token.
     */
    private String encodeLoginResult(String appId, String cpId, String access_token) {

        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("cpId", cpId);
            json.put("access_token", access_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Used by getCurrentPlayer for onLoginResult. org.json drops a key whose value is null, so any
     * missing player field is left out of the JSON.
     */
    private String encodeLoginResult(String openid, String unionid, String appId, String cpId, String playerId, String playerLevel, String ts, String gameAuthSign) {

        JSONObject json = new JSONObject();
        try {
            json.put("openid", openid);
            json.put("unionid", unionid);
            json.put("appId", appId);
            json.put("cpId", cpId);
            json.put("ts", ts);
            json.put("playerId", playerId);
            json.put("playerLevel", playerLevel);
            json.put("gameAuthSign", gameAuthSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * userId comes from the xmwuserID field, not from a parameter, so it is the user from the last
     * queryAntiAddiction call and is left out when none was made.
     */
    private String encodePurchaseResult(String productId, String purchaseToken, String xmwOrderId, String purchaseDataSignature) {

        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("xmwOrderId", xmwOrderId);
            json.put("userId", xmwuserID);
            json.put("purchaseDataSignature", purchaseDataSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * hasAdault is passed as the string "yes"; age is passed as a string too.
     */
    private String encodeAuthResult(String userID, String ids, String age, String hasAdault) {

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userID);
            json.put("ids", ids);
            json.put("age", age);
            json.put("hasAdault", hasAdault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * On success it marks StateLogined, builds the login JSON with the player's level, sign
     * timestamp and player sign, and starts owned-purchase recovery (needPay false) before
     * reporting the login. An ApiException falls back to StateInited with code 5, and two codes
     * also rerun HWInit without retrying login.
     */
    private void getCurrentPlayer(final String openid, final String unionid) {
        PlayersClient playersClient = Games.getPlayersClient(UxmwSDK.getInstance().getContext());
        Task<Player> playerTask = playersClient.getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                playerId = player.getPlayerId();
                state = SDKState.StateLogined;

                // The level is turned into a string by concatenation with "".
                String loginResult = encodeLoginResult(openid, unionid, appId, cpId, player.getPlayerId(), player.getLevel() + "", player.getSignTs(), player.getPlayerSign());
                // Runs on each successful login, so purchases paid but not yet consumed are
                // re-sent to the server before the game gets the login result.
                OwnedPurchases(UxmwSDK.getInstance().getContext(),false);

                UxmwSDK.getInstance().onLoginResult(loginResult);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    state = SDKState.StateInited;
                    UxmwSDK.getInstance().onResult(5, "getPlayerInfo failed");
                    Log.e(TAG, "getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
                    if ((7400 == ((ApiException) e).getStatusCode())
                            || (7018 == ((ApiException) e).getStatusCode())) {
                        HWInit(UxmwSDK.getInstance().getContext());
                    }
                }
            }
        });
    }

    /**
     * 获取游戏内玩家信息-玩家账号与玩家id对应关系
     *
     * @param authHuaweiId
     */
    private void getGamePlayer(final AuthHuaweiId authHuaweiId) {
        PlayersClient playersClient = Games.getPlayersClient(UxmwSDK.getInstance().getContext());
        Task<Player> task = playersClient.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String accessToken = player.getAccessToken();
                String displayName = player.getDisplayName();
                String unionId = player.getUnionId();
                String openId = player.getOpenId();
                playerId = player.getPlayerId();
                // unionid
                getCurrentPlayer(openId, unionId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 判断e是否为ApiException类型
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    state = SDKState.StateInited;
                    UxmwSDK.getInstance().onResult(5, "getPlayerInfo failed");
                    Log.e(TAG, "getPlayerInfo failed, status: " + result);
                }
            }
        });
    }

    /**
     * 提交游戏退出
     */
    public void gameEnd() {
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        PlayersClient client = Games.getPlayersClient(UxmwSDK.getInstance().getContext());

        // sessionId is reused as the trace id so the end event pairs with the begin event's
        // transaction.
        Task<String> task = client.submitPlayerEvent(playerId, sessionId, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                // 提交成功后，会返回traceId，即游戏结束提交事件的标识
                Log.e("zxy", "gameEnd submitExtraData traceId: " + s);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();

                    Log.e("zxy", "gameEnd submitExtraData:" + result);
                }
            }
        });

    }

    //***************************************************************************
    //********************************** 华为支付 ********************************

    //***************************************************************************
    /**
     * 检查支付环境，未登录时拉起登录处理
     *
     * @param activity
     */
    public void isEnvReady(final Activity activity) {
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                String carrierId = result.getCarrierId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    if (returnCode == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // 拉起登录或协议处理页面
                                status.startResolutionForResult(activity, PAY_LOGIN_IN_INTENT);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询商品信息
     *
     * @param activity
     * @param productId
     */
    private void obtainProductInfo(final Activity activity, String productId) {
        List<String> productIdList = new ArrayList<>();
        productIdList.add(productId);
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0：消耗型
        req.setPriceType(0);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // Obtain the commodity information returned by the request
                List<ProductInfo> productList = result.getProductInfoList();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }


    /**
     * An empty product ID returns without any result callback. The order ID is sent as developer
     * payload and comes back in the purchase data as xmwOrderId, which ties the purchase to the
     * game's order.
     */
    private void HWPay(final Activity activity, String productId, final String SdkOrderId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        req.setDeveloperPayload(SdkOrderId);
        Log.e("zxy", "HWPay productId:" + productId);
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);

        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                Log.e("zxy", "HWPay onSuccess:" + status + "getStatusCode: " + result.getStatus().getStatusCode());
                // Only a status with a resolution opens the payment page, and its result returns
                // under PAY_RESULT_IN_INTENT. Without a resolution nothing further happens and no
                // result is sent.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, PAY_RESULT_IN_INTENT);

                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String TAG = "zxy";
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "HWPay status:" + status + "  returnCode:" + returnCode);

                }
                // Every failure, IapApiException or not, is reported as code 11.
                UxmwSDK.getInstance().onResult(11, "支付失败");
            }
        });
    }

    //***************************************************************************
    //********************************** 以下为消耗补单 **********************************

    //***************************************************************************
    /**
     * 查询已购买但未消耗的订单，并提交服务器补单
     */
    private void OwnedPurchases(final Activity activity,final boolean needPay) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // An empty or null list means nothing is waiting, and the method ends without any
                // callback.
                if ((result != null) && (result.getInAppPurchaseDataList() != null) && (result.getInAppPurchaseDataList().size() > 0)) {
                    for (int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(index); // Order details of consumable item purchase.
                        // Signatures are matched to purchase data by list position, so both lists
                        // are assumed to have the same order and length.
                        String inAppSignature = result.getInAppSignature().get(index);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();// 0 已支付的订单
                            String xmwOrderId = inAppPurchaseDataBean.getDeveloperPayload();
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            obtainPurchaseToken = purchaseToken;
                            String productId = inAppPurchaseDataBean.getProductId();
                            if (purchaseState == 0) {
                                // Each entry starts its own GetOrderTask. AsyncTask.execute runs
                                // them one after another on the default serial executor.
                                GetOrderTask getOrderTask = new GetOrderTask("replacementXmwOrder", encodePurchaseResult(productId, purchaseToken, xmwOrderId, inAppSignature), needPay);
                                getOrderTask.execute();
                            }
                        } catch (JSONException e) {
                        }

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String TAG = "zxy";
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "status:" + status + "  returnCode:" + returnCode);
                }
            }
        });
    }

    /**
     * Returns "" when the purchase JSON does not parse.
     */
    private String getPurchaseToken(String inAppPurchaseData) {
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
        return purchaseToken;
    }

    /**
     * 创建消耗订单请求
     *
     * @param purchaseToken
     * @return
     */
    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        return req;
    }

    /**
     * Same as createConsumeOwnedPurchaseReq but takes raw purchase JSON; a parse failure leaves
     * the token "".
     */
    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReqInApp(String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
        req.setPurchaseToken(purchaseToken);
        return req;
    }

    /**
     * Consumption clears the owned consumable so it can be bought again. With needPay true a
     * successful consume calls HWPay with payParams, which must have been set by pay. Failures end
     * here with no callback.
     */
    private void consumeOwnedPurchase(final Activity activity, ConsumeOwnedPurchaseReq req,final boolean needPay) {
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.e(TAG, "消耗成功");
                if (needPay) {
                    HWPay(activity, payParams.getProductId(), payParams.getOrderID());
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                }
            }
        });
    }


    /**
     * 查询华为服务是否有更新
     * @param context
     */
    private void checkUpdate(Activity context){
        AppUpdateClient client = JosApps.getAppUpdateClient(context);
        // 检测更新
        client.checkAppUpdate(context, new UpdateCallBack(context));
    }

    /**
     * Static nested class holding the activity given at creation; that activity hosts the update
     * dialog.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack{
        private Activity apiActivity;
        private UpdateCallBack(Activity apiActivity){
            this.apiActivity = apiActivity;
        }
        @Override
        public void onUpdateInfo(Intent intent) {
            // 检查更新结果回调
            if (intent != null) {
                // Update info travels as a Serializable extra; any other type, or none, is logged
                // as failure.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.e("HuaWei", "check update success");
                    AppUpdateClient client = JosApps.getAppUpdateClient(apiActivity);
                    // Reuses the activity held by the callback for a fresh update client.
                    client.showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);

                } else {
                    Log.e("HuaWei", "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // This callback and the two below only log.
            Log.e("HuaWei", "check update failed");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            Log.e("HuaWei", "check update failed");
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            Log.e("HuaWei", "check update failed");
        }
    }

    /**
     * Non-static inner class, so onPostExecute can reach sharedPreferences, xmwuserID, the
     * purchase tokens and consumeOwnedPurchase. whichAction must be one of "commitAuth",
     * "consumePurchaseXmwOrder" or "replacementXmwOrder"; any other value posts nothing and
     * handles nothing.
     */
    class GetOrderTask extends AsyncTask<Void, Void, String> {
        String whichAction;
        String jsonResult;
        boolean needPay;

        public GetOrderTask(String whichAction, String jsonResult, boolean needPay) {
            this.whichAction = whichAction;
            this.jsonResult = jsonResult;
            this.needPay = needPay;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread and returns the raw server reply; "" means an error or an
            // unknown action.
            if (!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                return commitAuth(jsonResult);
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("consumePurchaseXmwOrder")) {
                return consumePurchaseXmwOrder(jsonResult);
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("replacementXmwOrder")) {
                return replacementXmwOrder(jsonResult);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String xmwServerBackJson) {
            if (!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                // On status "success" it stores "<xmwuserID>_hasAdault" = true, keyed by the
                // field's value at reply time; for "u1" the key is "u1_hasAdault".
                if (xmwServerBackJson != null && !xmwServerBackJson.equals("")) {
                    try {
                        JSONObject jsonResult = new JSONObject(xmwServerBackJson);
                        String result = jsonResult.optString("status", "");
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean(xmwuserID + "_hasAdault", true);
                                editor.commit();
                            }
                            Log.e("zxy", "上报success");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("consumePurchaseXmwOrder")) {
                if (xmwServerBackJson != null && !xmwServerBackJson.equals("")) {
                    try {
                        JSONObject jsonResult = new JSONObject(xmwServerBackJson);
                        String result = jsonResult.optString("status", "");
                        // The purchase token comes from the server reply. The local fallback is
                        // used only when status is empty, and consumption needs status "success",
                        // so a successful reply without purchaseToken consumes with an empty
                        // token.
                        String token = jsonResult.optString("purchaseToken", "");
                        if (TextUtils.isEmpty(result)) {
                            token = tempPurchaseToken;
                        }
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            Log.e("zxy", "consumePurchaseXmwOrder success");
                            // Fresh purchases consume with needPay false, so no new purchase
                            // starts afterwards.
                            consumeOwnedPurchase(UxmwSDK.getInstance().getContext(), createConsumeOwnedPurchaseReq(token), false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("replacementXmwOrder")) {
                if (xmwServerBackJson != null && !xmwServerBackJson.equals("")) {
                    try {
                        JSONObject jsonResult = new JSONObject(xmwServerBackJson);
                        String result = jsonResult.optString("status", "");
                        // Same token rule as the branch above, with obtainPurchaseToken as the
                        // fallback.
                        String token = jsonResult.optString("purchaseToken", "");
                        if (TextUtils.isEmpty(result)) {
                            token = obtainPurchaseToken;
                        }
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            Log.e("zxy", "consumePurchaseXmwOrder success");
                            // needPay is the value given to OwnedPurchases: true after code -1 or
                            // 60051, false during login.
                            consumeOwnedPurchase(UxmwSDK.getInstance().getContext(), createConsumeOwnedPurchaseReq(token), needPay);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 设置访客监听
     */
    private void setvisitorListen() {
        PlayersClient client = Games.getPlayersClient(UxmwSDK.getInstance().getContext());
        client.setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onTrialTimeout() {

            }

            @Override
            public void onCheckRealNameResult(boolean hasRealName) {
                if (hasRealName) {

                    return;
                }

            }
        });
    }

    /**
     * 获取渠道信息
     * @param context
     * @param pkgName
     * @return
     */
    public  String getHwChannel(final Activity context, String pkgName) {

        Cursor cursor = null;
        String trackId = "";
        final Uri uri = Uri.parse(PROVIDER_URI);
        final ContentResolver contentResolver = context.getContentResolver();

        // Without a resolver there is nothing to query, so the empty default is returned.
        if (contentResolver == null) {
            return trackId;
        }
        String[] pkgNames = new String[1];
        pkgNames[0] = pkgName;
        try {
            // The package name goes in the selection-argument slot; the null selection means the
            // provider decides how to use it.
            cursor = contentResolver.query(uri, null, null, pkgNames, null);

            if (cursor != null) {
                cursor.moveToFirst();
                // With five or more columns, column 4 (track id) is returned as is. With three
                // or four columns, column 0 (referrer) is wrapped as {"channel": value}. With
                // fewer columns, "" is returned.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.e("zxy", "track id=" + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else if (cursor.getColumnCount() > INDEX_START_DOWNLOAD_TIME) {
                    Log.e("zxy", "referrer=" + cursor.getString(INDEX_REFERRER));
                    trackId = cursor.getString(INDEX_REFERRER);
                    if (!TextUtils.isEmpty(trackId)) {

                        JSONObject json = new JSONObject();
                        try {
                            // Example: referrer "abc" becomes {"channel":"abc"}. An empty referrer
                            // is returned as "" without wrapping.
                            json.put("channel", trackId);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        trackId = json.toString();
                    }

                } else {
                    Log.e("zxy", "appgallery not support");
                }
            } else {
                Log.e("zxy", "cursor is null");
            }
        } catch (Exception e) {
            Log.e("zxy", "getHwChannel() Exception");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trackId;
    }

    /**
     * 防别快速点击
     * @return
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 1000) {
            Log.e("zxy", "isFastClick---->");
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
