/*
 * Reports a video action by building a Bundle of username, token and video fields and queuing a
 * VideoActTask with the resulting URL on ThreadPool.
 */
package com.zalnera.android.data.dac2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ThreadPool;

import java.net.URLDecoder;

public class VideoActReporter {
	public void reportVideoAct(Context context, ChannelInfo channel, String type) {
		// Any null argument or empty type ends the call with nothing reported.
		if (channel == null || context == null || TextUtils.isEmpty(type)) {
			return;
		}
		Bundle bundle = new Bundle();
		// Only logged-in users are reported; otherwise nothing is built or queued.
		if (AccountPreferences.getLogin(context)) {
			bundle.putString("username", AccountPreferences.getUsername(context));
			try {
				// The stored token is URL-decoded first; if decoding throws, the token is left out
				// but the report still goes ahead.
				bundle.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(context), "utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			bundle.putString("vid", String.valueOf(channel.getVid()));
			bundle.putString("title", String.valueOf(channel.getTitle()));
			bundle.putString("pic", String.valueOf(channel.getImgurl()));
			bundle.putString("act", type);
			StringBuffer sb = new StringBuffer("http://connector.liao.streamhost.example/vw/v1/video/act/add");
			sb.append("?" + HttpUtils.generateQuery(bundle));
			ThreadPool.add(new VideoActTask(this,sb));
		}
	}
	
}
