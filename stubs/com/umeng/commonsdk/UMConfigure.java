package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng common and push SDKs (stubs/): no push server is reachable here. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String appKey;
    static String pushSecret;

    /**
     * Only appKey and pushSecret are stored; nothing is sent.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.pushSecret = pushSecret;
    }
}
