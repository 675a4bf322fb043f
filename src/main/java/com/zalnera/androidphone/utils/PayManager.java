/*
 * Handles the Bundle returned by a payment started from a web page. A result of success sets
 * RESULT_OK and finishes the activity. A null bundle or any other value only shows a toast and
 * leaves the page open.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

/**
 * 网页里发起的支付（微信、银联）返回的结果：成功时关掉页面，否则提示未支付。
 * 结果里的 "result" 为 "success" 才算付了。
 */
public class PayManager {

    final Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    public void handleResult(Bundle result) {
        if (result != null && "success".equals(result.getString("result"))) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastHelper.makeToast(activity, activity.getString(R.string.pay_not_finished), Toast.LENGTH_SHORT, true);
        }
    }
}
