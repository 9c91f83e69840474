package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for React Native's activity (stubs/): it starts the host and hands activity results on. */
public abstract class ReactActivity extends Activity {

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host resumes here at creation, unlike React Native, which does so in onResume.
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
    }
}
