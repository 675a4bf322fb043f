// Stand-in for the Alipay SDK's PayTask. It pays nothing: every order answers "failed" (resultStatus
// 4000), unless a test has set another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer that the following payments return; null brings back UNPAID. */
    public static void setAnswer(String result) {
        answer = result == null ? UNPAID : result;
    }

    public String pay(String orderInfo) {
        // Ignores orderInfo, unlike Alipay's pay, which sends it to Alipay.
        return answer;
    }
}
