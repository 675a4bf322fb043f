/*
 * Takes the count from a JSON answer and writes it after the feeds title on the activity's title
 * view. The title is updated on the UI thread, and a parse failure goes to onFail.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.http.HttpGetString;
import com.zalnera.android.util.HttpResultAction;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONObject;

/**
 * 我的动态数，显示在标题后面，例如 "我的动态(3)"
 */
class ColumnCountHandler extends HttpResultAction<HttpGetString> {
    final MessageActivity activity;

    ColumnCountHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpGetString model) {
        try {
            // optInt gives 0 when "data" is missing or not a number.
            final int count = new JSONObject(model.getString()).optInt("data");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.channelTitle.setText(activity.getString(R.string.my_feeds) + "(" + count + ")");
                }
            });
        } catch (Exception e) {
            onFail(e);
        }
    }
}
