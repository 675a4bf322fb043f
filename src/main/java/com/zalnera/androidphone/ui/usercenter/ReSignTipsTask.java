/*
 * Asks the server what re-signing a date costs and forwards the answer to ReSignActivity's
 * handler. On flag 0, the "result" object, tagged with the requested date under "_selected_day",
 * is sent as code 16, which opens the cost dialog. Any other flag sends code 17 with the server
 * message for a toast. A null response sends 2455.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

import java.net.URLDecoder;

import org.json.JSONObject;

class ReSignTipsTask implements AsyncLoadCallback {

    private JSONObject result;
    final ReSignActivity activity;
    final String date;

    ReSignTipsTask(ReSignActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String token) {
        result = DataService.get(activity).getReSignTips(date);
    }

    @Override
    public void onLoadFinished(String token) {
        if (result == null) {
            onFailure();
            return;
        }

        LogUtils.info("samlee == >" + result);

        Message msg = activity.handler.obtainMessage();
        if (result.optInt("flag", -1) == 0) {
            try {
                // If "result" is missing, data is null and put throws. The catch leaves msg.obj
                // null, so code 16 is still sent and the handler ignores it.
                JSONObject data = result.optJSONObject("result");
                data.put("_selected_day", date);
                msg.obj = data;
            } catch (Exception e) {
            }
            msg.what = 16;
        } else {
            try {
                // If decoding throws, the raw message text is used instead.
                msg.obj = URLDecoder.decode(result.optString("message"), "UTF-8");
            } catch (Exception e) {
                msg.obj = result.optString("message");
            }
            msg.what = 17;
        }
        activity.handler.sendMessage(msg);
    }
}
