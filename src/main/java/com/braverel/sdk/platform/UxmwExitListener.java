package com.braverel.sdk.platform;

/**
 * Given to HuaWeiSDK.exitSDK by the game.
 */
public interface UxmwExitListener {
}
