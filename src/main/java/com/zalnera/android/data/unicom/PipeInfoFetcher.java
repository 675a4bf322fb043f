package com.zalnera.android.data.unicom;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

public class PipeInfoFetcher {
	public static PipeInfo fetchPipeInfo(Context context, String mobile) {
		return requestPipeInfo(context, mobile);
	}
	
	// Splits the response at '|' into up to four parts.
	private static PipeInfo parsePipeInfo(String responeString) {
		if (!TextUtils.isEmpty(responeString)) {
			try {
				PipeInfo pipeInfo = new PipeInfo();
				int index = 0;
				int startIndex = responeString.indexOf("|");
				if (startIndex > index) {
					pipeInfo.first = responeString.substring(index, startIndex);
					pipeInfo.price = pipeInfo.first;
				}
				index = startIndex + "|".length();
				startIndex = responeString.indexOf("|", index);
				if (startIndex > index) {
					pipeInfo.second = responeString.substring(index, startIndex);
				}
				index = startIndex + "|".length();
				startIndex = responeString.indexOf("|", index);
				if (startIndex > index) {
					pipeInfo.third = responeString.substring(index, startIndex);
				}
				index = startIndex + "|".length();
				if (index < responeString.length()) {
					pipeInfo.rest = responeString.substring(index);
				}
				return pipeInfo;
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		return null;
	}

	private static PipeInfo requestPipeInfo(Context context, String mobile) {
		try {
			String url = UnicomCache.getSubscribeUrl(context);
			String responseString = HttpUtils.httpGet(url, "", 30000, false).getData();
			LogUtils.error("responseString:" + responseString);
			return parsePipeInfo(responseString);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return null;
	}
}
