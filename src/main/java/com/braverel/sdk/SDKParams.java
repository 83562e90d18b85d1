/*
 * A read-only wrapper over the loaded Properties; getString returns null for a missing key and has
 * no default.
 */
package com.braverel.sdk;

import java.util.Properties;

/**
 * The channel settings read from the app's assets.
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
