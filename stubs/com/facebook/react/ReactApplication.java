package com.facebook.react;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
