package com.umeng.message;

/** Stand-in for the Umeng common and push SDKs (stubs/): no push server is reachable here. */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
