package com.facebook.react.bridge;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public interface WritableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);
}
