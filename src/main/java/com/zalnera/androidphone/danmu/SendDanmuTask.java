/*
 * Posts one danmaku from a pool thread as a JSON body holding the ref name, text and play point,
 * with the login token in an Authorization header. When the reply holds a usable msg field, a
 * ShowToastTask is posted to the handler so the text is shown on that handler's thread. Every
 * exception is swallowed, so the caller gets no signal when sending fails.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

final class SendDanmuTask implements Runnable {
	final Context context;
	final String refId;
	final Handler handler;
	final String content;
	final long playPoint;
	final boolean isLive;

	SendDanmuTask(boolean isLive, String refId, String content, long playPoint, Context context, Handler handler) {
		this.isLive = isLive;
		this.refId = refId;
		this.content = content;
		this.playPoint = playPoint;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Uses the same live_/vod_ prefixing as fetchDanmu; refId 88 for a VOD becomes vod_88.
		String refId = isLive ? "live_" + this.refId : "vod_" + this.refId;
		String content = this.content;
		// Negative play points are sent as 0.
		long playPoint = this.playPoint > 0 ? this.playPoint : 0;

		JSONObject danmu = new JSONObject();
		
		try {
			danmu.put("ref_name", refId);
			danmu.put("content", content);
			danmu.put("play_point", playPoint);
			String paras = danmu.toString();

			HashMap<String, String> header = new HashMap<String, String>();
			header.put("Authorization", "tk=" + AccountPreferences.getLoginToken(context));

			// The username is URL-encoded as UTF-8 for the query, and the JSON body is sent as
			// UTF-8.
			BaseLocalModel model = HttpUtils.httpPost(
					String.format("http://api.danmu.video.example/danmu/v1/app/danmu/info?appplt=%s&appver=%s&user_name=%s", "aph", AppUtils.getAppVersionName(context),
							URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8")), new StringEntity(paras, "UTF-8"), 30000, null, false, header,
					null, true, 0);
			if (model == null) {
				return;
			}
			LogUtils.info("~~~send danmu--->" + model.getData());

			String s = model.getData();
			if (s != null) {
				JSONObject json = new JSONObject(s);
				// getString throws when msg is absent, which ends in the empty catch; a JSON null
				// comes back as the text "null", so that case is skipped too.
				String msg = json.getString("msg");
				if (handler != null && msg != null && !msg.equals("null"))
					handler.post(new ShowToastTask(this, msg));
			}

		} catch (Exception e) {
		}

	}

}
