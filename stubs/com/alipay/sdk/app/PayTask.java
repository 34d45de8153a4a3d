// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: a billing stand-in. No payment
// can be made here, so every order answers unpaid; only test code sets answerPaid to have it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by test code only; nothing in the app sets it. */
    public static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /**
     * The result's "resultStatus" is "9000" when paid; "memo" says why it was not.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("memo", answerPaid ? "" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
