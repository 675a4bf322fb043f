// Stand-in for the UnionPay SDK's pay screen. It pays nothing: it closes at once with the extra
// "pay_result" = "fail", unless a test has set another answer with setAnswer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String answer = "fail";

    /** For tests only: "success", "fail" or "cancel" for the following payments; null brings back "fail". */
    public static void setAnswer(String result) {
        answer = result == null ? "fail" : result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", answer);
        setResult(RESULT_OK, data);
        finish();
    }
}
