package com.umeng.umverify;

import android.content.Context;

/** Stand-in for the Umeng one-tap verify SDK (stubs/): it keeps the secret it is handed. */
public class UMVerifyHelper {
    static String authSDKInfo;

    private UMVerifyHelper() {
    }

    /**
     * A new helper comes back on each call; the static secret is shared by all of them.
     */
    public static UMVerifyHelper getInstance(Context context) {
        return new UMVerifyHelper();
    }

    public void setAuthSDKInfo(String secret) {
        authSDKInfo = secret;
    }
}
