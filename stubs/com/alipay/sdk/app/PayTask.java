package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay task (stubs/): Alipay's servers can't be reached here, so
 * every payment answers unpaid (resultStatus 6001, not 9000).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and no payment page opens, unlike the Alipay SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "no payment service here");
        return result;
    }
}
