package com.facebook.react.bridge;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public interface WritableArray extends ReadableArray {
    void pushString(String value);
}
