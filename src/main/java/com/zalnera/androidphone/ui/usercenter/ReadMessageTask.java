/*
 * Runnable that marks all private messages of the given type as read for the signed-in account. It
 * calls the fragment's loading listener only when the server answers with errorCode "0"; any other
 * code, an empty response or a parse error is logged or ignored, and the listener is not called.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.AccountRequestFactory;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/*
 * 设置已读消息任务
 */
class ReadMessageTask implements Runnable {

    final ActivityMessageFragment activity;
    final Context context;
    final String type;

    ReadMessageTask(ActivityMessageFragment fragment, Context ctx, String msgType) {
        activity = fragment;
        context = ctx;
        type = msgType;
    }

    @Override
    public void run() {
        AccountRequest request = AccountRequestFactory.createAuthRequest(context);
        String result = "";
        try {
            String username = URLEncoder.encode(request.username, "UTF-8");
            // msgId is the literal value all, so only the type narrows which messages are marked.
            result = String.format("?username=%s&token=%s&msgId=%s&type=%s&format=%s", username, request.token,
                    "all", type, "json");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }

        String strUrl = "https://api.passport.example/v3/privatemsg/readmsg.do" + result;
        BaseLocalModel model = HttpUtils.httpPost(strUrl, null);
        if (model != null && !TextUtils.isEmpty(model.getData())) {
            try {
                JSONObject json = new JSONObject(model.getData());
                String errorCode = json.optString("errorCode");
                // Compared as a string, so a missing code is simply treated as failure without
                // throwing.
                if ("0".equals(errorCode)) {
                    activity.loadingListener.onDone();
                }
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
    }
}
