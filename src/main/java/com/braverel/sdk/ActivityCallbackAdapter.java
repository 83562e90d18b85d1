/*
 * Every method is an empty default, so a subclass overrides only the calls it needs and the others
 * do nothing.
 */
package com.braverel.sdk;

import android.content.Intent;

/**
 * The game's activity lifecycle, as UxmwSDK hands it on; a channel overrides what it needs.
 */
public class ActivityCallbackAdapter {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
