/* Stand-in for Alipay's PayTask (com.alipay.sdk, served by no registry), written for this project
 * from its callers: no payment can be made, so payV2 answers "cancelled" (resultStatus 6001);
 * only a test's own call to testAnswerPaid makes it answer paid (9000). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Pays the order string; answers Alipay's result map (resultStatus, result, memo). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Returns at once, unlike Alipay's payV2, which blocks until the payment ends.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户取消");
        return result;
    }

    /** Test hook, for a test's own call only: makes payV2 answer paid (true) or cancelled (false). */
    public static void testAnswerPaid(boolean paid) {
        answerPaid = paid;
    }
}
