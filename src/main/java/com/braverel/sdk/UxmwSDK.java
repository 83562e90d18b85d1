/*
 * One instance, made on the first getInstance call, holds the activity, the listener, the loaded
 * settings and at most one lifecycle adapter for the whole process. init must run first, because
 * the key getters and the four result methods dereference sdkParams and listener, and these stay
 * null until then. The lifecycle methods instead check for a missing adapter and do nothing.
 * Results are handed straight to the listener on the caller's thread, and runOnMainThread is the
 * way onto the UI thread.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The start a game calls: it reads the channel settings from the app's assets, initialises the
 * Huawei channel, hands the game's lifecycle calls on and passes results to the game's listener.
 */
public class UxmwSDK {
    private static final String SETTINGS_FILE = "uxmw_sdk.properties";

    private static UxmwSDK          instance;
    private Activity                context;
    private UxmwSDKListener         listener;
    private SDKParams               sdkParams;
    private ActivityCallbackAdapter activityCallback;

    private UxmwSDK() {
    }

    public static UxmwSDK getInstance() {
        if (instance == null) {
            instance = new UxmwSDK();
        }
        return instance;
    }

    public void init(Activity context, UxmwSDKListener listener) {
        this.context = context;
        this.listener = listener;
        Properties properties = new Properties();
        // The file must be in the app's assets. A missing or unreadable file ends init with
        // IllegalStateException before HuaWeiSDK is initialised. The try-with-resources closes the
        // stream in both cases.
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
        sdkParams = new SDKParams(properties);
        HuaWeiSDK.getInstance().initSDK(sdkParams);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Each of these getters returns null when its key is absent from the settings file.
     */
    public String getChannleAppID() {
        return sdkParams.getString("UXMW_CHANNEL_APPID");
    }

    public String getChannleName() {
        return sdkParams.getString("UXMW_CHANNEL_NAME");
    }

    public String getUxmwServerURL() {
        return sdkParams.getString("UXMW_SERVER_URL");
    }

    /**
     * The result methods need init first; before it, listener is null and any call throws
     * NullPointerException.
     */
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onIDVerifyResult(int age, String birthday) {
        listener.onIDVerifyResult(age, birthday);
    }

    /**
     * On the main thread the runnable runs at once and finishes before this returns. From any
     * other thread it is queued on the main looper and runs later.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Only one adapter is kept. A later call replaces the earlier one, and passing null stops all
     * forwarding.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * While no adapter is set, each lifecycle call is dropped.
     */
    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
