/*
 * Submits today's sign-in for SignActivity and turns the API response into handler messages. Code
 * 0 sends 2457 with the server message, marks the current month signed and increments signedDays.
 * Any other code sends 2456 with that message. A null response or a failed load sends 2455.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.account.RequestHelper;
import com.zalnera.android.data.model.common.net.response.ApiResponse;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

class DailyPcardCallback implements AsyncLoadCallback {
    final SignActivity activity;
    private ApiResponse result;
    DailyPcardCallback(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String param) {
        result = DataService.get(activity).doDailyPcard();
    }

    @Override
    public void onLoadFinished(String param) {
        if (result != null) {
            // Response code 0 is the only success case; every other value, negatives included,
            // takes the 2456 branch, which re-enables the sign button.
            if (result.getCode() == 0) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2457, result.getMessage()));
                activity.signFinished(RequestHelper.getCurrentYearMonth());
                activity.signedDays++;
            } else {
                Message msg = activity.handler.obtainMessage();
                msg.what = 2456;
                msg.obj = result.getMessage();
                activity.handler.sendMessage(msg);
            }
        } else {
            activity.handler.sendEmptyMessage(2455);
        }
    }

}
