package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Builds the shared query parameters for the private-message endpoints and fetches unread counts
 * or message pages.
 */
public class PrivateMsgFetcher {

    Bundle params = null;
    PrivateMsgCallback callback = null;

    Context context;

    /**
     * The caller's Bundle is changed in place, and a new one is made when it is null. Fixed keys
     * overwrite any caller values of the same name, and "type" starts as "sys".
     */
    public PrivateMsgFetcher(Context context, Bundle param,
            PrivateMsgCallback callback) {
        this.params = param;
        this.callback = callback;
        this.context = context;
        String username = AccountPreferences.getUsername(context);
        String token = AccountPreferences.getLoginToken(context);
        if (params == null) {
            params = new Bundle();
        }
        // An encoding failure is only logged, so the keys after the failing one are missing from
        // the query.
        try {
            params.putString("username", URLEncoder.encode(username, "UTF-8"));
            params.putString("token", token);
            params.putString("version", PackageUtils.getVersionName(context));
            params.putString("from", "aph");
            params.putString("format", "json");
            params.putString("type", "sys");
            params.putString("device", "aph");
        } catch (Exception e) {
            LogUtils.error("devuser " + e, e);
        }
    }

    /**
     * Makes blocking network calls on the calling thread. Returns null when the first response is
     * missing or empty; otherwise the counts stay 0 if "result" is absent.
     */
    public PrivateMsg fetchMsgNum() {
        String url = null;
        if (params == null) {
            url = "";
        } else {
            url = "https://api.account.example/v3/privatemsg/msgnum.do?" + HttpUtils.generateQuery(params, false);
        }
        BaseLocalModel msg = HttpUtils.httpPost(url, null);
        PrivateMsg result = null;
        if (msg == null || TextUtils.isEmpty(msg.getData())) {
            return null;
        }
        try {
            result = new PrivateMsg();
            JSONObject json = new JSONObject(msg.getData());
            result.setErrorCode(json.optInt("errorCode"));
            result.setMessage(json.optString("message"));
            if (!json.has("result")) {
            	return result;
            }
            json = json.optJSONObject("result");
            result.totalNum = json.optInt("total");
            result.newMsgNum = json.optInt("unreadCount");
            // Only a zero unread count triggers the second request. Its total and unread count
            // then replace the system-message figures, even if both are zero.
            if(result.newMsgNum == 0){
                // no unread system messages, query the activity messages instead
                params.remove("type");
                // The replaced value leaves "type" as "act" in the shared params for any later
                // request from this fetcher.
                params.putString("type", "act");
                url = "https://api.account.example/v3/privatemsg/msgnum.do?" + HttpUtils.generateQuery(params, false);
                msg = HttpUtils.httpPost(url, null);
                json = new JSONObject(msg.getData());  
                if(!json.has("result")){
                	return result;
                }
                json = json.optJSONObject("result");
                result.totalNum = json.optInt("total");
                result.newMsgNum = json.optInt("unreadCount");
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        return result;
    }

    /**
     * Runs on a new thread, so the callback is invoked on that worker thread, not the UI thread.
     */
    public void loadMessages(final String msgType) {
        Thread thread = new Thread(new MessageFetchTask(this, msgType));
        thread.start();
    }
}
