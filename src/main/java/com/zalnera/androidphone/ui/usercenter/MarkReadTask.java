/*
 * Marks every system message as read on the server, sending msgId "all" and type "sys" with the
 * account's username and token. On a response whose errorCode is the string "0", it calls
 * owner.selectionListener directly from the thread running the task. Any other code, a missing or
 * empty response, or unparseable JSON leads to no callback, at most a log entry.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;

import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.RequestHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

class MarkReadTask implements Runnable {
   final SystemMessageFragment owner;

   MarkReadTask(SystemMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      AccountRequest request = RequestHelper.createAuthRequest(this.owner.context);
      String query = "";
      // If encoding the username throws, the query stays empty and the POST below still goes out
      // with no parameters.
      try {
         query = String.format("?username=%s&token=%s&msgId=%s&type=%s&format=%s", URLEncoder.encode(request.username, "UTF-8"),
               request.token, "all", "sys", "json");
      } catch(Exception e) {
         LogUtils.error("getSignInfo error" + e);
      }

      BaseLocalModel model = HttpUtils.httpPost("https://api.passport.video.example/v3/privatemsg/readmsg.do" + query, (String)null);
      if(model != null && !TextUtils.isEmpty(model.getData())) {
         try {
            // The code is compared as a string, so a missing or non-numeric code counts as failure
            // without throwing.
            if("0".equals(new JSONObject(model.getData()).optString("errorCode"))) {
               this.owner.selectionListener.onDataChanged();
            }
         } catch (Exception e) {
            LogUtils.error("" + e, e);
         }
      }
   }
}
