package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.RequestHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Deletes the given message ids on the server. It reports only through owner.handler: 18 with the
 * ids on success, 19 with the server's message (or an empty string when there is none) on failure.
 */
class DeleteMessagesTask implements Runnable {
   final SystemMessageFragment owner;
   final ArrayList messageIds;
   final Context context;

   DeleteMessagesTask(SystemMessageFragment owner, ArrayList messageIds, Context context) {
      this.owner = owner;
      this.messageIds = messageIds;
      this.context = context;
   }

   @Override
   public void run() {
      // Joins the message ids into a comma separated list
      StringBuffer ids = new StringBuffer();
      // The ids are joined with commas, e.g. ["a","b","c"] becomes "a,b,c". With one id the loop
      // is skipped and only the final append runs. Each element must be a String or the cast
      // throws.
      if(this.messageIds.size() >= 1) {
         for(int i = 0; i < this.messageIds.size() - 1; ++i) {
            ids.append((String)this.messageIds.get(i));
            ids.append(",");
         }

         ids.append((String)this.messageIds.get(this.messageIds.size() - 1));
      } else {
         ids.append((String)this.messageIds.get(0));
      }

      AccountRequest request = RequestHelper.createAuthRequest(this.context);
      String query = "";
      try {
         // Only the username is URL-encoded. The token and the joined ids go into the query as
         // given.
         query = String.format("?username=%s&token=%s&msgId=%s&format=%s", URLEncoder.encode(request.username, "UTF-8"),
               request.token, ids.toString(), "json");
      } catch(Exception e) {
         // If building the query fails, query stays empty and the POST below is sent with no
         // parameters.
         LogUtils.error("getSignInfo error" + e);
      }

      // The body is null; every parameter travels in the query string.
      BaseLocalModel model = HttpUtils.httpPost("https://api.passport.video.example/v3/privatemsg/delmsg.do" + query, (String)null);
      // With no response or empty data, a failure message is posted to the handler.
      if(model != null && !TextUtils.isEmpty(model.getData())) {
         try {
            JSONObject object = new JSONObject(model.getData());
            // errorCode must parse as an integer. A missing or non-numeric code throws, is
            // logged, and a failure message is posted.
            if(Integer.parseInt(object.optString("errorCode")) == 0) {
               this.owner.handler.sendMessage(this.owner.handler.obtainMessage(18, this.messageIds));
               this.owner.editMode = true;
            } else {
               // The server's message is URL-decoded before it is sent for the toast.
               String errorMessage = URLDecoder.decode(object.optString("message"), "UTF-8");
               this.owner.handler.sendMessage(this.owner.handler.obtainMessage(19, errorMessage));
            }
         } catch (Exception e) {
            LogUtils.error("" + e, e);
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(19, ""));
         }
      } else {
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(19, ""));
      }
   }
}
