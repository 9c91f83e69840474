package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public interface ReactPackage {
    /**
     * There is no createViewManagers here, unlike React Native.
     */
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
