// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays nothing: every payment answers unpaid ("6001", cancelled by the user), unless a test has
 * set the answer of the next payment.
 */
public class PayTask {

    private static final String UNPAID = "6001";
    private static volatile String sNextResultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * For a test: the status the next payment answers; the one after it answers unpaid again.
     */
    public static void setNextResultStatusForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sNextResultStatus);
        result.put("memo", UNPAID.equals(sNextResultStatus) ? "payment cancelled" : "");
        result.put("result", "");
        sNextResultStatus = UNPAID;
        return result;
    }
}
