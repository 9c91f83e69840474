package com.facebook.react.bridge;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public interface Callback {
    void invoke(Object... args);
}
