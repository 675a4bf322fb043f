/*
 * Builds the shared query parameters from the app and account, then fetches the ticket total or a
 * ticket page over HTTP. Fetches run on new threads, and results go to the callback given at
 * construction on that same thread. TicketListTask adds paging keys to the same params bundle, so
 * each loader's bundle carries them after a list fetch.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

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

public class TicketDataLoader {
	Bundle params = null;
	TicketDataCallback callback = null;

	public TicketDataLoader(Context ctx, TicketDataCallback callback) {
		this.callback = callback;
		String username = AccountPreferences.getUsername(ctx);
		params = new Bundle();
		// An exception in any put is only logged, leaving params with just the keys added before
		// it.
		try {
			params.putString("appplt", "aph");
			params.putString("appid", "" + ctx.getPackageName());
			params.putString("appver", PackageUtils.getVersionName(ctx));
			params.putString("username", URLEncoder.encode(username, "UTF-8"));
			params.putString("format", "json");
		} catch (Exception e) {
			LogUtils.error("jdoe " + e, e);
		}
	}

	/**
	 * Blocking call, run by TotalCountTask on a worker thread; returns -1 when there was no
	 * response data.
	 */
	public int fetchCount(TicketDataCallback callback) {
		int totalCount = -1;
		BaseLocalModel baseModel = null;

		String url = "http://service.example/ticket/total";
		if (params != null)
			url = "http://service.example/ticket/total?" + HttpUtils.generateQuery(params, false);

		baseModel = HttpUtils.httpGet(url, null);
		if (baseModel != null && !TextUtils.isEmpty(baseModel.getData())) {
			try {
				JSONObject jsonObject = new JSONObject(baseModel.getData());
				// A missing "num" field yields 0.
				totalCount = jsonObject.optInt("num");
			} catch (Exception e) {
				LogUtils.error("" + e, e);
				// Unparsable data still reports success with a count of 0.
				totalCount = 0;
			}

			if (callback != null)
				callback.onCountLoaded(true, totalCount);
		} else {
			if (callback != null)
				callback.onCountLoaded(false, totalCount);
		}

		return totalCount;
	}

	public void startFetchCount() {
		new Thread(new TotalCountTask(this)).start();
	}

	/**
	 * Each call starts a new thread; overlap is prevented only by the caller's loading flag.
	 */
	public void fetchTicketList(final int status, final int pageId, final int pageSize) {
		new Thread(new TicketListTask(this, status, pageId, pageSize)).start();
	}
}
