/*
 * Starts the Umeng SDK with the app's key and message secret, then registers the device for push
 * messages.
 */
package com.welleria.evaluationmaster.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UPushRegisterCallback;
import com.welleria.evaluationmaster.constants.AppThirdInfo;

/**
 * 友盟推送初始化
 */
public class PushHelper {
    private static final String TAG = "PushHelper";

    public static void init(Context context) {
        UMConfigure.init(context, AppThirdInfo.UM_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                AppThirdInfo.UM_MESSAGE_SECRET);
        // The outcome reaches only this callback, which logs the device token or the error code
        // and text; nothing goes back to the caller.
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
