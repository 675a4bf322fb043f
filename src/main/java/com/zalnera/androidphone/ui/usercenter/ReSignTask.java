/*
 * Performs the re-sign request for one date through DataService in the background and reports to
 * ReSignActivity's handler. A flag of 0 sends 2457 with the date, so the handler can mark that day
 * signed. Any other flag, including a missing one read as -1, sends 2456 with the server message.
 * A null response or a failed load sends 2455.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

import java.net.URLDecoder;

import org.json.JSONObject;

class ReSignTask implements AsyncLoadCallback {

    private JSONObject result;
    final ReSignActivity activity;
    final String date;

    ReSignTask(ReSignActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String token) {
        result = DataService.get(activity).doReSign(date);
    }

    @Override
    public void onLoadFinished(String token) {
        if (result == null) {
            onFailure();
            return;
        }

        LogUtils.info("samlee  reSign== >" + result);

        if (result.optInt("flag", -1) == 0) {
            // 更改颜色
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    2457, date));
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 2456;
            try {
                // The message is URL-decoded as UTF-8, falling back to the raw text if decoding
                // throws, so a toast still appears; a missing message becomes the empty string.
                msg.obj = URLDecoder.decode(result.optString("message"), "UTF-8");
            } catch (Exception e) {
                msg.obj = result.optString("message");
            }
            activity.handler.sendMessage(msg);
        }
    }
}
