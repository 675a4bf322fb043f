/*
 * Loads a channel's page modules off the main thread and posts them to the container's handler. A
 * first load may show cached or bundled asset data before the fetched page, while a load-more
 * reads the next page from moduleUrl. Every PageData goes through showPageData, which posts the
 * headers and then the filtered module list or an empty signal. The container's flags decide which
 * path runs.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.ArrayList;

class LocalDataThread extends Thread {

	final TemplateContainerImpl container;
	private Context context;

	public LocalDataThread(TemplateContainerImpl container, Context mContext) {
		this.container = container;
		this.context = mContext;
	}

	/**
	 * Offline special templates and t_discover_1 are kept only when they are t_usercenter_verup.
	 * Any other module is kept when the container can render it. Null input gives null, which is
	 * passed on to filterList.
	 */
	private ArrayList<ChannelModule> filterTemplates(ArrayList<ChannelModule> items) {
		if (items == null)
			return null;

		ArrayList<ChannelModule> modules = new ArrayList<ChannelModule>();

		int size = items.size();
		for (int i = 0; i < size; i++) {
			if ((!AppUtils.getInstance().isNetworkAvailable(context) && TemplateFactory.isSpecialTemplate(items.get(i).templateId, items.get(i).type)) || "t_discover_1".equals(items.get(i).templateId)) {
				if("t_usercenter_verup".equals(items.get(i).templateId)){
				modules.add(items.get(i));
			}
			} else if (container.isRenderable(items.get(i))) {
				modules.add(items.get(i));
			}
		}

		return modules;
	}

	private void loadFromUrl() {
		// With no next-page URL, message 10 is posted instead of a fetch.
		if (TextUtils.isEmpty(container.moduleUrl)) {
			Message msgFailure = new Message();
			msgFailure.what = 10;
			container.handler.sendMessage(msgFailure);
		} else {
			PageData data = (PageData) container.getMoreModules(container.moduleUrl);
			showPageData(data, false);
		}
	}

	/**
	 * Banner modules come first, and the groups are appended to that same banners list, so groups
	 * are lost when banners is null. The page's icon becomes the next load-more URL, and null data
	 * clears it.
	 */
	private void showPageData(PageData data, boolean refreshHead) {
		ArrayList<ChannelModule> modules = null;
		ChannelModule header1 = null;
		ChannelModule header2 = null;
		if (data == null) {
			container.moduleUrl = null;
		} else {
			modules = data.banners;
			if (data.groups != null && modules != null) {
				modules.addAll(data.groups);
			}
			header1 = NavigationHelper.trimHeaderItems(context, data.items, container.channelId, "t_header_1");
			header2 = NavigationHelper.trimHeaderItems(context, data.items, container.channelId, "t_header_2");

			container.moduleUrl = data.icon;
		}

		// Only the cached pass (refreshHead true) falls back to the default header.
		if (header1 == null && refreshHead)
			header1 = container.getDefaultItem();

		if (null != header1) {
			Message msgHeader = container.handler.obtainMessage(0);
			msgHeader.obj = header1;
			container.handler.sendMessage(msgHeader);
		}

		if (null != header2) {
			Message msgHeader = container.handler.obtainMessage(9);
			msgHeader.obj = header2;
			container.handler.sendMessage(msgHeader);
		}

		ArrayList<ChannelModule> items = filterTemplates(modules);
		ArrayList<ChannelModule> list = container.filterList(items);
		// On the cached pass stopped becomes true and arg1 is 1; on the fetched pass arg1 is 0. An
		// empty list posts message 2 only on the fetched pass.
		if (list != null && !list.isEmpty()) {
			container.stopped = refreshHead;
			Message msg = container.handler.obtainMessage(1);
			msg.arg1 = !container.stopped ? 0 : 1;
			msg.obj = list;
			container.handler.sendMessage(msg);
		} else if (!refreshHead) {
			container.handler.sendEmptyMessage(2);
		}
	}

	private void loadData(boolean refreshHead) {
		if (container.loadingMore) {
			loadFromUrl();
		} else {
			load(container.refreshing, refreshHead);
		}
	}

	@Override
	public void run() {
		try {
			// Any exception ends the load with a log entry and no message, so the handler hears
			// nothing from this run.
			loadData(container.isTabUrl(container.channelId));
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	protected void load(boolean refreshHead, boolean cacheIt) {
		if (container.needsAuth(container.channelId)) {
			PageData data = container.readAssetData(container.getCmsAssetName(container.channelId));
			showPageData(data, false);
		} else {
			// Cached data, or the bundled asset when there is none, is shown first as a cached
			// pass. This happens only when caching is asked for and neither refresh nor reload is
			// pending. The fetched page then follows.
			if (cacheIt && !refreshHead && !container.reloading) {
				PageData data = DataService.get(context).getLocalData(container.channelId);
				if (data == null && !TextUtils.isEmpty(container.getCmsAssetName(container.channelId)))
					data = container.readAssetData(container.getCmsAssetName(container.channelId));

				showPageData(data, true);
			}

			PageData data = (PageData) container.fetchModules(refreshHead || container.reloading, cacheIt);
			showPageData(data, false);
		}
	}

}
