/*
 * Fetches one page of tickets on a worker thread and reports it through the loader's callback. The
 * status and paging values are written into the loader's shared params before the query string is
 * built, then each list entry is parsed into a TicketItem.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TicketListTask implements Runnable {
	final TicketDataLoader loader;
	final int status;
	final int pageId;
	final int pageSize;
	TicketListTask(TicketDataLoader loader, int status, int pageId, int pageSize) {
		this.loader = loader;
		this.status = status;
		this.pageId = pageId;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		BaseLocalModel baseModel = null;
		String url = "http://service.example/ticket/detail";
		if (loader.params != null) {
			// Written into the loader's own bundle, so these keys stay in it for later queries
			// from the same loader.
			loader.params.putString("status", "" + status);
			loader.params.putString("pageid", "" + pageId);
			loader.params.putString("pagesize", "" + pageSize);
			url = "http://service.example/ticket/detail?" + HttpUtils.generateQuery(loader.params, false);
		}
		
		baseModel = HttpUtils.httpGet(url, null);
		if (baseModel != null && !TextUtils.isEmpty(baseModel.getData())) {
			ArrayList<TicketItem> tickets = new ArrayList<TicketItem>();
			try {
				JSONObject jsonObject = new JSONObject(baseModel.getData());
				JSONArray ticketItems = jsonObject.optJSONArray("list");
				// A missing or empty "list" array gives an empty result, which ListResultUpdater
				// treats as the last page.
				if (ticketItems != null && ticketItems.length() > 0) {
					int size = ticketItems.length();
					for (int i=0; i<size; i++) {
						jsonObject = ticketItems.getJSONObject(i);
						TicketItem t = new TicketItem();
						t.contentId = jsonObject.optInt("contentid");
						t.contentType = jsonObject.optInt("contenttype");
						t.getTime = jsonObject.optString("getTime");
						t.id = jsonObject.optInt("id");
						t.memo = jsonObject.optString("memo");
						t.sectionId = jsonObject.optInt("sectionid");
						t.status = jsonObject.optInt("status");
						t.ticketName = jsonObject.optString("ticketname");
						t.useTime = jsonObject.optString("useTime");
						t.validTime = jsonObject.optString("validTime");
						tickets.add(t);
					}
				}
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
			
			// Success is reported whenever response data existed, even if parsing failed.
			if (loader.callback != null)
				loader.callback.onListLoaded(true, tickets);
		} else if (loader.callback != null) {
			// Null tickets signal that no response data was received.
			loader.callback.onListLoaded(false, null);
		}
	}

}
