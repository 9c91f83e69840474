package com.facebook.react.bridge;

import android.app.Activity;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule() {
        this(null);
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    /**
     * This returns null after the no-argument constructor, where React Native's assertion throws.
     */
    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }

    public void onCatalystInstanceDestroy() {
    }
}
