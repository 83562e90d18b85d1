/*
 * These Robolectric tests drive HuaWeiSDK through a real activity. GameActivity starts UxmwSDK in
 * onCreate and records every listener call in heard, while an OrderServer on the settings' port
 * receives the posted orders, deliveries and real-name reports. Before each test, reset clears
 * HuaWeiSDK's private statics by reflection and the static state of the Huawei client classes. It
 * also makes background tasks run inline, so their results wait on the main looper until idle()
 * runs them. Helpers sign in, pay, and create a paid purchase that the server never received.
 */
package com.braverel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.server.OrderServer;
import com.huawei.appmarket.CommonDataProvider;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSDKTest {
    /** The order server's port in src/main/assets/uxmw_sdk.properties. */
    private static final int          PORT  = 18086;
    /**
     * All tests share this server. A test that stops it must start a new one on the same port, so
     * that later tests and stopServer still find one running.
     */
    private static OrderServer        server;
    /** What reached the game's listener, in order. */
    private static final List<String> heard = new ArrayList<>();

    /** A game's activity: it starts the SDK and hands its lifecycle on. */
    public static class GameActivity extends Activity implements UxmwSDKListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity serves as both the Activity and the listener, so every result lands in
            // heard.
            UxmwSDK.getInstance().init(this, this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            UxmwSDK.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            // Pause and stop reach the SDK before super, while resume reaches it after super.
            // floatWindowFollowsTheActivity and stopSendsGameEndWithTheSessionId depend on these
            // calls reaching the registered adapter.
            UxmwSDK.getInstance().onPause();
            super.onPause();
        }

        @Override
        protected void onStop() {
            UxmwSDK.getInstance().onStop();
            super.onStop();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // super is not called. Every result goes to UxmwSDK, which is how receiveResult in
            // signIn and pay reaches the registered adapter.
            UxmwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public void onResult(int code, String msg) {
            // Each result is recorded as the code and message joined by a space, such as 1
            // INIT_SUCCESS, and tests compare against these strings.
            heard.add(code + " " + msg);
        }

        public void onLoginResult(String result) {
            heard.add("login " + result);
        }

        public void onLogout() {
            heard.add("logout");
        }

        public void onIDVerifyResult(int age, String birthday) {
            heard.add("age " + age + " " + birthday);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() throws Exception {
        // Nulling instance makes the next getInstance build a fresh HuaWeiSDK that has not run
        // init. payParams and lastClickTime are static too, so without this they would carry one
        // test's order and click time into the next.
        setStatic("instance", null);
        setStatic("payParams", null);
        setStatic("lastClickTime", 0L);
        heard.clear();
        // This clears static state that tests set or read: the signed-in account, init params,
        // owned purchases, float window flag, player events, saved player info, update info and
        // channel rows.
        HuaweiIdAuthManager.account = null;
        JosAppsClient.initParams = null;
        IapClient.owned.clear();
        IapClient.nextPurchasePaid = false;
        BuoyClient.shown = false;
        PlayersClient.events.clear();
        PlayersClient.savedPlayerInfo = null;
        AppUpdateClient.upgradeInfo = null;
        AppUpdateClient.dialogShown = null;
        CommonDataProvider.rows.clear();
        // Server tasks run at once; their onPostExecute waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void setStatic(String name, Object value) throws Exception {
        // A renamed field makes every test fail here with NoSuchFieldException.
        Field field = HuaWeiSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static ActivityController<GameActivity> startGame() {
        // setup runs create, start, resume and visible, so init and the first onResume have both
        // happened when it returns.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    private static String last() {
        // Throws IndexOutOfBoundsException when nothing was heard, so a test expecting a result
        // fails at once.
        return heard.get(heard.size() - 1);
    }

    private static void idle() {
        // Runs what is queued on the main looper, such as the onPostExecute of server posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Login through the sign-in page, which returns the given account. */
    private static IntentForResult signIn(GameActivity game, AuthHuaweiId account) {
        // login must start the sign-in page; if it starts nothing, page is null and the next line
        // throws. The result comes back with RESULT_OK and the account under EXTRA_ACCOUNT.
        HuaWeiSDK.getInstance().login(game);
        IntentForResult page = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK,
                new Intent().putExtra(HuaweiIdAuthManager.EXTRA_ACCOUNT, account));
        return page;
    }

    /**
     * Pays, signed in and a second or more after any earlier click, and returns the purchase page,
     * which answers with the intent it was started with.
     */
    private static IntentForResult pay(GameActivity game, String orderId) throws Exception {
        // Signs in by setting the account directly, unless a test already set one, such as a
        // non-adult account.
        if (HuaweiIdAuthManager.account == null) {
            HuaweiIdAuthManager.account = new AuthHuaweiId("alice");
        }
        // Clearing lastClickTime gets past the one-second double-click guard, so back-to-back pay
        // calls in one test each open a page.
        setStatic("lastClickTime", 0L);
        HuaWeiSDK.getInstance().pay(game, new PayParams("gems60", orderId, 6, "Gems", "60 gems"));
        IntentForResult page = shadowOf(game).getNextStartedActivityForResult();
        // No page exists when pay is refused, as with no network or no init. Otherwise the page
        // answers with the same intent it was started with.
        if (page != null) {
            shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, page.intent);
        }
        return page;
    }

    /** A paid purchase whose notification cannot reach the server, so it stays owned. */
    private static void paidWhileServerDown(GameActivity game) throws Exception {
        // With the server down, the notification for the paid purchase fails, so the purchase is
        // never consumed and stays owned. The server then returns on the same port.
        server.stop();
        IapClient.nextPurchasePaid = true;
        pay(game, "order-lost");
        idle();
        server = OrderServer.start(PORT);
        assertEquals(1, IapClient.owned.size());
    }

    private static String channel(Activity game) {
        // Returns the channel JSON that init stores in the auth_submit preferences, or null when
        // nothing was stored.
        return game.getSharedPreferences("auth_submit", Context.MODE_PRIVATE).getString("channeljson", null);
    }

    @Test
    public void initReportsSuccessAndStoresTheTrackId() {
        // With five columns, the fifth, the track id, is stored rather than the referrer. The
        // four-column case in channelColumnCounts stores the referrer instead.
        CommonDataProvider.rows.put("com.braverel.sdk", new String[] {"ref", "1", "2", "3", "track-7"});
        Robolectric.setupContentProvider(CommonDataProvider.class, CommonDataProvider.AUTHORITY);
        GameActivity game = startGame().get();
        // Code 1 with INIT_SUCCESS must be the very first thing heard.
        assertEquals("1 INIT_SUCCESS", heard.get(0));
        assertEquals("track-7", channel(game));
        assertTrue(JosAppsClient.initParams != null);
    }

    @Test
    public void loginThroughTheSignInPageGivesThePlayer() throws Exception {
        GameActivity game = startGame().get();
        IntentForResult page = signIn(game, new AuthHuaweiId("alice"));
        assertEquals(1215690, page.requestCode);
        // The login result is JSON after the login prefix. openid is the account id, and unionid
        // and playerId are that id with union- and player- in front.
        JSONObject login = new JSONObject(last().substring("login ".length()));
        assertEquals("alice", login.getString("openid"));
        assertEquals("union-alice", login.getString("unionid"));
        assertEquals("player-alice", login.getString("playerId"));
        // The settings' appid=/cpid= prefixes are removed.
        assertEquals("10086001", login.getString("appId"));
        assertEquals("80086000001", login.getString("cpId"));
        assertFalse(login.getString("gameAuthSign").isEmpty());
        // Before init, login runs the init first and then logs in.
        setStatic("instance", null);
        heard.clear();
        HuaWeiSDK.getInstance().login(game);
        assertEquals("1 INIT_SUCCESS", heard.get(0));
        assertTrue(last().startsWith("login "));
    }

    @Test
    public void switchLoginLogsOutThenLogsInSilently() {
        GameActivity game = startGame().get();
        signIn(game, new AuthHuaweiId("alice"));
        heard.clear();
        HuaWeiSDK.getInstance().switchLogin(game);
        // The order matters: first the logout result, then the listener's onLogout, then a login
        // result with no page result delivered by the test.
        assertEquals("8 logout success", heard.get(0));
        assertEquals("logout", heard.get(1));
        assertTrue(heard.get(2).startsWith("login "));
    }

    @Test
    public void paidPurchaseIsNotifiedAndConsumed() throws Exception {
        GameActivity game = startGame().get();
        IapClient.nextPurchasePaid = true;
        IntentForResult page = pay(game, "order-1");
        // The purchase page uses request code 1215692, the same code purchaseResultCodes later
        // passes to onActivityResult to simulate a cancel.
        assertEquals(1215692, page.requestCode);
        assertEquals("10 支付成功", last());
        // The success result is heard at once, but the delivery and the consume happen only after
        // idle runs the posted server reply.
        idle();
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(1, server.deliveries.size());
        // deliveries is keyed by purchase token, so the order id is read from the stored data.
        assertEquals("order-1", server.deliveries.values().iterator().next().getString("xmwOrderId"));
    }

    @Test
    public void loginRecoversAnOwnedPurchase() throws Exception {
        GameActivity game = startGame().get();
        paidWhileServerDown(game);
        // login is expected to find the owned purchase and post it. After idle, it is delivered
        // and consumed.
        HuaWeiSDK.getInstance().login(game);
        idle();
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(1, server.deliveries.size());
    }

    @Test
    public void roleDataIsSavedAndGameBeginSent() {
        GameActivity game = startGame().get();
        signIn(game, new AuthHuaweiId("alice"));
        HuaWeiSDK.getInstance().submitExtraData(new UserExtraData(3, "S1", "12", "Hero"));
        // The server name, level and role become the area, rank and role of the saved player info,
        // tied to the signed-in player id.
        assertEquals("S1", PlayersClient.savedPlayerInfo.area);
        assertEquals("12", PlayersClient.savedPlayerInfo.rank);
        assertEquals("Hero", PlayersClient.savedPlayerInfo.role);
        assertEquals("player-alice", PlayersClient.savedPlayerInfo.playerId);
        // A GAMEBEGIN event holds three space-separated fields: the type, the player id and a
        // session id.
        assertTrue(PlayersClient.events.get(0).startsWith("GAMEBEGIN player-alice "));
    }

    @Test
    public void stopSendsGameEndWithTheSessionId() {
        ActivityController<GameActivity> controller = startGame();
        signIn(controller.get(), new AuthHuaweiId("alice"));
        HuaWeiSDK.getInstance().submitExtraData(new UserExtraData(3, "S1", "12", "Hero"));
        // Stopping reaches the SDK through onStop. GAMEEND must carry the session id taken from
        // the third field of GAMEBEGIN.
        controller.pause().stop();
        String sessionId = PlayersClient.events.get(0).split(" ")[2];
        assertEquals("GAMEEND player-alice " + sessionId, PlayersClient.events.get(1));
    }

    @Test
    public void realNamedAdultIsReportedAndRemembered() {
        GameActivity game = startGame().get();
        signIn(game, new AuthHuaweiId("alice"));
        HuaWeiSDK.getInstance().queryAntiAddiction(game, "u1");
        // An adult account reports age 25 and the birthday yyyy0101, where yyyy is the current
        // year minus 25.
        assertEquals("age 25 " + (Calendar.getInstance().get(Calendar.YEAR) - 25) + "0101", last());
        idle();
        assertTrue(server.certifications.containsKey("u1"));
        // After idle, the report is on the server and the flag u1_hasAdault is set in the
        // auth_submit preferences.
        assertTrue(game.getSharedPreferences("auth_submit", Context.MODE_PRIVATE).getBoolean("u1_hasAdault", false));
    }

    @Test
    public void preOrderPostsTheStoredPayment() throws Exception {
        GameActivity game = startGame().get();
        // The result is null while no payment is stored. After pay, the stored params are posted
        // and the price 6 is formatted with two decimals, as 6.00.
        assertNull(HuaWeiSDK.preRxmwOrder());
        pay(game, "order-9");
        JSONObject order = new JSONObject(HuaWeiSDK.preRxmwOrder());
        assertEquals("success", order.getString("status"));
        assertEquals("order-9", order.getString("orderId"));
        assertEquals("6.00", order.getString("amount"));
        assertTrue(server.orders.containsKey("order-9"));
    }

    @Test
    public void payEnvironmentWithoutAccountOpensTheLoginPage() {
        GameActivity game = startGame().get();
        HuaWeiSDK.getInstance().isEnvReady(game);
        // With no account, the environment check opens a page with request code 1215691 rather
        // than the 1215690 used by login.
        assertEquals(1215691, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void initShowsTheUpdateDialog() {
        AppUpdateClient.upgradeInfo = new ApkUpgradeInfo();
        startGame();
        // This is an identity check: the dialog must be shown with the very object that
        // upgradeInfo holds.
        assertTrue(AppUpdateClient.dialogShown == AppUpdateClient.upgradeInfo);
    }

    @Test
    public void floatWindowFollowsTheActivity() {
        ActivityController<GameActivity> controller = startGame();
        // The float window is shown by resume, hidden by pause and shown again by the next resume.
        assertTrue(BuoyClient.shown);
        controller.pause();
        assertFalse(BuoyClient.shown);
        controller.resume();
        assertTrue(BuoyClient.shown);
    }

    @Test
    public void exitFinishesTheGame() {
        GameActivity game = startGame().get();
        // An empty listener is enough; the activity given to init must be finishing afterwards.
        HuaWeiSDK.getInstance().exitSDK(new UxmwExitListener() {
        });
        assertTrue(game.isFinishing());
    }

    @Test
    public void channelColumnCounts() {
        String pkg = "com.braverel.sdk";
        // Four columns are fewer than five, so the referrer is stored as the channel.
        CommonDataProvider.rows.put(pkg, new String[] {"ref", "1", "2", "3"});
        Robolectric.setupContentProvider(CommonDataProvider.class, CommonDataProvider.AUTHORITY);
        GameActivity game = startGame().get();
        assertEquals("{\"channel\":\"ref\"}", channel(game));
        // Too few columns: nothing is stored and the earlier channel stays.
        CommonDataProvider.rows.put(pkg, new String[] {"other", "1"});
        assertEquals("", HuaWeiSDK.getInstance().getHwChannel(game, pkg));
        HuaWeiSDK.getInstance().initSDK(game);
        assertEquals("{\"channel\":\"ref\"}", channel(game));
    }

    @Test
    public void purchaseResultCodes() throws Exception {
        GameActivity game = startGame().get();
        // Not signed in: no purchase page, and the payment fails.
        HuaWeiSDK.getInstance().pay(game, new PayParams("gems60", "order-2", 6, "Gems", "60 gems"));
        assertEquals("11 支付失败", last());
        // When the page answers without a paid purchase, the result is code 11 with a different
        // text from the not-signed-in failure.
        pay(game, "order-2");
        assertEquals("11 用户取消支付失败", last());
        // A canceled result on the purchase request code brings back the first failure text.
        UxmwSDK.getInstance().onActivityResult(1215692, Activity.RESULT_CANCELED, null);
        assertEquals("11 支付失败", last());
        // 60051: the owned purchase is replaced, consumed and the payment relaunched.
        paidWhileServerDown(game);
        pay(game, "order-3");
        // After idle, the owned purchase is consumed and the relaunched purchase page is the next
        // started activity.
        assertEquals("检测到有一笔未到账的支付，正在处理中", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(1215692, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void onlyASuccessAnswerConsumesAndItsToken() throws Exception {
        GameActivity game = startGame().get();
        // The real server is stopped so that a fake can bind the same port; the real server is
        // restarted after the loop.
        server.stop();
        // Neither answer may consume: one has no status, and the other reports success with a
        // token that differs from the purchase's.
        for (String answer : new String[] {"{}", "{\"status\":\"success\",\"purchaseToken\":\"other\"}"}) {
            HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            fake.createContext("/", exchange -> {
                // answer.length() equals the byte count only because both answers are ASCII.
                exchange.sendResponseHeaders(200, answer.length());
                exchange.getResponseBody().write(answer.getBytes(StandardCharsets.UTF_8));
                exchange.close();
            });
            fake.start();
            IapClient.owned.clear();
            IapClient.nextPurchasePaid = true;
            pay(game, "order-8");
            idle();
            fake.stop(0);
            // The purchase must stay owned after each answer; the answer itself serves as the
            // assertion message.
            assertEquals(answer, 1, IapClient.owned.size());
        }
        server = OrderServer.start(PORT);
    }

    @Test
    public void realNameMinorAndNotRealNamed() {
        GameActivity game = startGame().get();
        AuthHuaweiId account = new AuthHuaweiId("bob");
        // adult=false makes the account report age 10 instead of 25.
        account.adult = false;
        signIn(game, account);
        HuaWeiSDK.getInstance().queryAntiAddiction(game, "u2");
        assertEquals("age 10 " + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "0101", last());
        idle();
        // The stored flag skips the next query.
        heard.clear();
        // u2's stored flag is set, so this query produces no result.
        HuaWeiSDK.getInstance().queryAntiAddiction(game, "u2");
        assertTrue(heard.isEmpty());
        // An account without a real name opens the certification page, with request code 1215689
        // and CERTIFICATION_ACTION.
        account.realName = false;
        HuaWeiSDK.getInstance().queryAntiAddiction(game, "u3");
        IntentForResult page = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1215689, page.requestCode);
        assertEquals(PlayersClient.CERTIFICATION_ACTION, page.intent.getAction());
    }

    @Test
    public void secondPayClickWithinASecondIsIgnored() {
        GameActivity game = startGame().get();
        HuaweiIdAuthManager.account = new AuthHuaweiId("alice");
        // Both calls fall within the same second and lastClickTime is not cleared between them, so
        // only the first starts a page.
        HuaWeiSDK.getInstance().pay(game, new PayParams("gems60", "order-4", 6, "Gems", "60 gems"));
        HuaWeiSDK.getInstance().pay(game, new PayParams("gems60", "order-5", 6, "Gems", "60 gems"));
        assertTrue(shadowOf(game).getNextStartedActivityForResult() != null);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void loginFailures() {
        GameActivity game = startGame().get();
        HuaWeiSDK.getInstance().login(game);
        IntentForResult page = shadowOf(game).getNextStartedActivityForResult();
        // A canceled sign-in with no account in the result intent gives code 5 and the parse
        // failure text.
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("5 parseAuthResultFromIntent failed", last());
        // The game service lost its init: the player query fails and the init is run again.
        HuaweiIdAuthManager.account = new AuthHuaweiId("alice");
        JosAppsClient.initParams = null;
        HuaWeiSDK.getInstance().login(game);
        assertEquals("5 getPlayerInfo failed", last());
        assertTrue(JosAppsClient.initParams != null);
    }

    @Test
    public void noNetworkStopsLoginAndPay() throws Exception {
        GameActivity game = startGame().get();
        // With no active network info, SDKTools.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HuaWeiSDK.getInstance().login(game);
        assertEquals("0 The network now is unavailable", last());
        heard.clear();
        pay(game, "order-6");
        assertEquals("0 The network now is unavailable", last());
    }

    @Test
    public void payBeforeInitIsRefused() throws Exception {
        GameActivity game = startGame().get();
        // Dropping the instance after startGame leaves a HuaWeiSDK that never ran init. pay then
        // starts no page and reports code 2.
        setStatic("instance", null);
        assertNull(pay(game, "order-7"));
        assertEquals("2 The sdk is not inited.", last());
    }
}
