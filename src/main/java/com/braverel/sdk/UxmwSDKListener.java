/*
 * UxmwSDK forwards each result to one of these methods, on whatever thread called UxmwSDK's
 * forwarding method.
 */
package com.braverel.sdk;

/**
 * The game's listener: UxmwSDK hands every result of the channel to it.
 */
public interface UxmwSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String result);

    void onLogout();

    void onIDVerifyResult(int age, String birthday);
}
