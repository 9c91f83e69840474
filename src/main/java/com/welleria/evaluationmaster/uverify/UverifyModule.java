/*
 * Exposes a React Native module named "UverifyModule" that hands the app's verify secret to
 * UMVerifyHelper.
 */
package com.welleria.evaluationmaster.uverify;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.umeng.umverify.UMVerifyHelper;
import com.welleria.evaluationmaster.constants.AppThirdInfo;

/**
 * 一键登录
 */
public class UverifyModule extends ReactContextBaseJavaModule {

    public UverifyModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UverifyModule";
    }

    public void initVerify() {
        UMVerifyHelper.getInstance(getReactApplicationContext()).setAuthSDKInfo(AppThirdInfo.UM_VERIFY_SECRET);
    }
}
