package com.facebook.react.bridge;

import android.content.Context;

/** Stand-in for React Native's bridge (stubs/): the real one needs native libraries built for phones. */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
