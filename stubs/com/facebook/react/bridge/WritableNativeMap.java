package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's map (stubs/): a plain Java map. */
public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }
}
