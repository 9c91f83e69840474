package com.umeng.message;

import android.content.Context;

/** Stand-in for the Umeng common and push SDKs (stubs/): no push server is reachable here. */
public class PushAgent {
    private PushAgent() {
    }

    /**
     * A new agent comes back on each call, unlike Umeng's single instance.
     */
    public static PushAgent getInstance(Context context) {
        return new PushAgent();
    }

    public void onAppStart() {
    }

    /** There is no push server here, so registration always fails. */
    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push server");
    }
}
