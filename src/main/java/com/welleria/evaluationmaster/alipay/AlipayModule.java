/*
 * Exposes a pay method to JavaScript under the module name Alipay. It passes the order string to
 * the Alipay SDK's PayTask.payV2 on a new background thread, copies each key and value of the
 * returned map into a WritableMap, and resolves the promise with that map.
 */
package com.welleria.evaluationmaster.alipay;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class AlipayModule extends ReactContextBaseJavaModule {

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Alipay";
    }

    @ReactMethod
    public void pay(final String orderInfo, final Promise promise) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getCurrentActivity());
                WritableMap result = Arguments.createMap();
                for (Map.Entry<String, String> entry : alipay.payV2(orderInfo, true).entrySet())
                    result.putString(entry.getKey(), entry.getValue());
                // The promise is only resolved here, never rejected; whatever entries payV2
                // returned are passed on as strings.
                promise.resolve(result);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
