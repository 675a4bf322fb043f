/*
 * Runnable that deletes the given messages on the server for the signed-in account and reports
 * back through the fragment's handler. It joins the ids into one comma-separated parameter, posts
 * the request, and sends message 18 carrying the id list on success or 19 carrying an error text
 * otherwise. MessageHandler2 turns these into a list update or a toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.AccountRequestFactory;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 删除消息任务
 */
class DeleteMessageTask implements Runnable {

    final ActivityMessageFragment activity;
    /**
     * Raw list expected to hold String ids; each element is cast when joined.
     */
    final ArrayList msgIds;
    final Context context;

    DeleteMessageTask(ActivityMessageFragment fragment, ArrayList ids, Context ctx) {
        activity = fragment;
        msgIds = ids;
        context = ctx;
    }

    @Override
    public void run() {
        StringBuffer ids = new StringBuffer();
        // Joins with commas and no trailing separator, e.g. ["a","b","c"] becomes "a,b,c".
        if (msgIds.size() >= 1) {
            for (int i = 0; i < msgIds.size() - 1; i++) {
                ids.append((String) msgIds.get(i));
                ids.append(",");
            }
            ids.append((String) msgIds.get(msgIds.size() - 1));
        } else {
            ids.append((String) msgIds.get(0));
        }

        AccountRequest request = AccountRequestFactory.createAuthRequest(context);
        String result = "";
        try {
            // Only the username is URL-encoded; token and ids are inserted as they are. If
            // building the query throws, result stays empty and the request is posted with no
            // query at all.
            String username = URLEncoder.encode(request.username, "UTF-8");
            result = String.format("?username=%s&token=%s&msgId=%s&format=%s", username, request.token,
                    ids.toString(), "json");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }

        String strUrl = "https://api.passport.example/v3/privatemsg/delmsg.do" + result;
        BaseLocalModel model = HttpUtils.httpPost(strUrl, null);
        // A missing, empty or unparseable response reports 19 with an empty message. errorCode 0
        // means the messages were deleted.
        if (model != null && !TextUtils.isEmpty(model.getData())) {
            try {
                JSONObject json = new JSONObject(model.getData());
                // A missing errorCode yields an empty string, which parseInt rejects, so that case
                // lands in the catch below and also reports 19.
                int returnValue = Integer.parseInt(json.optString("errorCode"));
                if (0 == returnValue) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(18, msgIds));
                    activity.deleting = true;
                } else {
                    // The server's message text is URL-decoded before it goes to the toast.
                    final String message = URLDecoder.decode(json.optString("message"), "UTF-8");
                    activity.handler.sendMessage(activity.handler.obtainMessage(19, message));
                }
            } catch (Exception e) {
                LogUtils.error("" + e, e);
                activity.handler.sendMessage(activity.handler.obtainMessage(19, ""));
            }
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(19, ""));
        }
    }
}
