/*
 * App widget provider that shows one tab (nav) of recommended programs a page at a time and
 * handles the widget's taps. updateWidget loads the nav list from CacheRepository and clamps the
 * stored nav and page from WidgetPrefs. It then binds each visible ChannelInfo into an item layout
 * using cached images, and points every button at a broadcast back to this provider or at
 * NewsService. onReceive turns those broadcasts into WidgetPrefs changes followed by a redraw, or
 * into an activity launch built by createClickIntent or createRedirectIntent and started by
 * startTarget. Connectivity changes and widget updates start NewsService to fetch content.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.CacheRepository;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import java.util.ArrayList;

public class WidgetNew extends AppWidgetProvider {

	/**
	 * bindItem takes a new value for each item. Intents that differ only in extras match one
	 * another, so with one shared code and FLAG_UPDATE_CURRENT every item would open the last
	 * item's channel.
	 */
	private static int pendingIntentRequestCode = 0xff00ff;

	/**
	 * recType selects the target. 1 views recTypeInfo as a URI and 2 opens the category web page.
	 * 3 starts an app download and returns null. 4, 5 and 7 open live or video detail, with
	 * show_player set to 0/0, 1/2 and 1/1 (live/video). 6 and any other value return null.
	 */
	private static Intent createClickIntent(Context context,
			ChannelInfo channelInfo) {
		Intent intent = null;
		// Concatenating with "" lets the type be compared as text, for example 3 becomes "3".
		String recTypeStr = "" + channelInfo.getRecType();
		if ("1".equals(recTypeStr)) {// 外链
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelInfo
					.getRecTypeInfo()));
		} else if ("2".equals(recTypeStr)) {// 频道
			intent = new Intent(context,
					CategoryWebActivity.class);
			Caption cap = new Caption();
			cap.subtitle = "" + recTypeStr;
			cap.hint = channelInfo.getRecTypeInfo();
			cap.setText(channelInfo.getTitle());
			// The Caption carries the type as subtitle, the recTypeInfo as hint and the title as
			// text.
			intent.putExtra("_type", cap);
		} else if ("3".equals(recTypeStr)) {
			AppDetail app = new AppDetail();
			app.setAppId(channelInfo.recid);
			app.setDescription(channelInfo.recIcon);
			app.setAppName(channelInfo.getTitle());
			app.setDownloadUrl(channelInfo.getRecTypeInfo());
			app.code = "app";
			// The download starts here and the intent stays null, so startTarget launches nothing
			// for this type.
			AppDownloadLauncher.startDownload(context, app);
		} else if ("4".equals(recTypeStr)) {
			if ("live".equals(channelInfo.getVtype())) {
				intent = createLiveDetailIntent(channelInfo, 0, context);
			} else {
				intent = createChannelDetailIntent(channelInfo, 0, context);
			}
		} else if ("5".equals(recTypeStr)) {
			if ("live".equals(channelInfo.getVtype())) {// 直播频道
				intent = createLiveDetailIntent(channelInfo, 1, context);
			} else {// 点播频道
				intent = createChannelDetailIntent(channelInfo, 2, context);
			}
		} else if ("6".equals(recTypeStr)) {

		} else if ("7".equals(recTypeStr)) {// 视频详情页面
			if ("live".equals(channelInfo.getVtype())) {
				intent = createLiveDetailIntent(channelInfo, 1, context);
			} else {
				intent = createChannelDetailIntent(channelInfo, 1, context);
			}
		}
		if (intent != null)
			intent.putExtra("view_from", 8);
		return intent;
	}

	private static Intent createChannelDetailIntent(ChannelInfo channelInfo,
			int i, Context context) {
		Intent intent;
		intent = new Intent(context,
				ChannelDetailActivity.class);
		// Only the vid is passed on, wrapped in a new ChannelInfo.
		intent.putExtra("detail", new ChannelInfo(
				channelInfo.getVid()));
		intent.putExtra("view_from", 8);
		intent.putExtra("show_player", i);
		return intent;
	}

	/**
	 * Replaces the views of every instance with the bare layout, which has no items, texts or
	 * click handlers until updateWidget runs again.
	 */
	public static void refreshWidget(Context context) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_new);

		ComponentName thisWidget = new ComponentName(context.getPackageName(),
				WidgetNew.class.getCanonicalName());
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, updateViews);
	}

	/**
	 * Without canOrderByUnicom, the target is handed to FirstActivity in the "redirect" extra
	 * rather than opened. Otherwise it opens directly; NEW_TASK is needed because the context here
	 * is not an activity.
	 */
	private void startTarget(Intent intent, Context context) {

		if (intent == null) {
			return;
		}
		if (intent == null) {
			return;
		}

		if (!UnicomCache.canOrderByUnicom(context)) {
			
			Intent firstIntent = new Intent();
			firstIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			firstIntent.setClass(context, FirstActivity.class);
			firstIntent
					.addCategory(Intent.CATEGORY_LAUNCHER);
			firstIntent.putExtra("startExtra", "widget_start");
			firstIntent.setAction(Intent.ACTION_MAIN);
			firstIntent.putExtra("redirect", intent);
			context.startActivity(firstIntent);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	
	}

	/**
	 * b is true for the last item on a page and hides its divider. A temporary subtitle or score
	 * from WidgetPrefs takes the place of the channel's value when it is not empty.
	 */
	private static void bindItem(RemoteViews views, ChannelInfo channelInfo,
			Context context, boolean b) {
		Uri uri = WidgetImageCache.getCachedImageUri(
				channelInfo.getImgurl(), context);
		// Uncached images are skipped, so the layout's default image stays.
		if (uri != null) {
			views.setImageViewUri(R.id.image, uri);
		}
		views.setTextViewText(R.id.title, channelInfo.getTitle());
		views.setViewVisibility(R.id.div, b ? View.INVISIBLE : View.VISIBLE);
		String subtitle = WidgetPrefs.getTempSubtitle(context, channelInfo.getVid());
		views.setTextViewText(
				R.id.sub_title,
				TextUtils.isEmpty(subtitle) ? channelInfo
						.getSubtitle() : subtitle);
		String mark = WidgetPrefs.getTempScore(context, channelInfo.getVid());
		if (!TextUtils.isEmpty(mark)) {
			views.setTextViewText(R.id.mark, mark);
		}

		Intent intentItemClick;
		intentItemClick = new Intent("item_click");
		intentItemClick.setClass(context, WidgetNew.class);
		intentItemClick.putExtra("info", channelInfo);
		// A tap arrives back in onReceive as item_click, with the ChannelInfo in the "info" extra.
		PendingIntent pi = PendingIntent.getBroadcast(context, pendingIntentRequestCode++, intentItemClick,
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.layout, pi);
	}

	/**
	 * 直播
	 */
	private static Intent createLiveDetailIntent(ChannelInfo channelInfo,
			int i, Context context) {
		Intent intent;
		// 直播与视频不同，传值有差别
		ScheduleItem program = new ScheduleItem();
		// The vid is turned into text and parsed, because ScheduleItem takes it as a number.
		String vid = channelInfo.getVid() + "";
		program.setVid(ParseUtil.parseInt(vid));
		program.setNowPlay(channelInfo.getTitle());

		intent = new Intent(context, LiveDetailActivity.class);
		intent.putExtra("video", program);
		intent.putExtra("view_from", 8);
		intent.putExtra("show_player", i);
		intent.putExtra("cid", "2");
		return intent;
	}

	/**
	 * Re-entry guard: a call made while a render is running returns at once. finally clears it on
	 * every exit, the early return included.
	 */
	private static boolean updating;

	public static void updateWidget(Context context) {
		if (updating) {
			return;
		}

		updating = true;
		LogUtils.error("-----------widget updating.............");
		try {
			String platform = DataCommon.platform.toString();
			String version = CacheRepository.getUserLevel(context);
			final CacheRepository repository = new CacheRepository(context);
			ArrayList<ProgramInfo> list = repository.queryRecommendNavs(platform, version);
			if (list == null || list.isEmpty()) {
				return;
			}
			int page = WidgetPrefs.getCurrentPage(context);
			
			int nav = WidgetPrefs.getCurrentNav(context);
			int maxNav = list.size();
			// Clamps a stale or overrun nav; for example, a stored 5 with 3 navs becomes 2 and is
			// saved back.
			if (nav >= list.size()) {
				WidgetPrefs.setCurrentNav(context, list.size() - 1);
				nav = list.size() - 1;
			}
			ProgramInfo program = list.get(nav);
			// Status 1 gives 3 items per page with widget_item2; any other status gives 2 items
			// with widget_item1.
			int itemPerPage = program.getStatus() == 1 ? 3 : 2;
			int n = program.channels == null ? 0 : program.channels.size();
			// Ceiling division: 7 channels at 3 per page give (7+2)/3 = 3 pages, and 0 channels
			// give 0. The value is saved for the "next" handler in onReceive.
			int maxPage = (n + itemPerPage - 1) / itemPerPage;
			WidgetPrefs.setMaxPage(context, maxPage);
			// An out-of-range page goes back to the first page, not to the last.
			if(page >= maxPage){
				page = 0;
			}
			
			// Example: page index 2 of 7 channels at 3 per page shows min(7-6, 3) = 1 item.
			int limit = Math.min(n - page * itemPerPage, itemPerPage);
			ComponentName thisWidget = new ComponentName(context.getPackageName(),
					WidgetNew.class.getCanonicalName());

			RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_new);
			widgetView.setFloat(R.id.widget_content, "setWeightSum", itemPerPage);
			// Clears the items of the previous render before the new ones are added.
			widgetView.removeAllViews(R.id.widget_content);
			for (int i = 0; i < limit; i++) {
				RemoteViews itemView = new RemoteViews(context.getPackageName(), 
						program.getStatus() == 1 ? R.layout.widget_item2 : R.layout.widget_item1);
				widgetView.addView(R.id.widget_content, itemView);
				// Page p, slot i shows channel p*itemPerPage + i; only the last slot hides its
				// divider.
				bindItem(itemView, program.channels.get(i + page * itemPerPage), context, i == limit - 1);
			}
			
			widgetView.setTextViewText(R.id.text, program.getName());
			widgetView.setTextViewText(R.id.page, (page + 1) + "/" + maxPage);
			
			widgetView.setBoolean(R.id.refrash, "setEnabled", true);
			// The refresh tap goes to NewsService, which ignores taps less than 2 seconds apart.
			Intent refrashIntent = new Intent(NewsService.ACTION_REFRESH);
			refrashIntent.setClass(context, NewsService.class);
			widgetView.setOnClickPendingIntent(R.id.refrash,
					PendingIntent.getService(context, 0, refrashIntent, 0));

			// Each arrow is enabled only when a tab exists in that direction; the page buttons
			// below follow the same rule.
			widgetView.setBoolean(R.id.left_btn, "setEnabled", nav > 0);
			Intent prevTabIntent = new Intent("prev_tab");
			prevTabIntent.setClass(context, WidgetNew.class);
			// These broadcasts all use request code 0, but their actions differ, so each gets its
			// own PendingIntent.
			widgetView.setOnClickPendingIntent(R.id.left_btn,
					PendingIntent.getBroadcast(context, 0, prevTabIntent, 0));

			widgetView.setBoolean(R.id.right_btn, "setEnabled", nav < maxNav - 1);
			Intent nextTabIntent = new Intent("next_tab");
			nextTabIntent.setClass(context, WidgetNew.class);
			widgetView.setOnClickPendingIntent(R.id.right_btn,
					PendingIntent.getBroadcast(context, 0, nextTabIntent, 0));
			
			widgetView.setBoolean(R.id.prev_page, "setEnabled", page > 0);
			Intent prevPage = new Intent("previous");
			prevPage.setClass(context, WidgetNew.class);
			widgetView.setOnClickPendingIntent(R.id.prev_page,
					PendingIntent.getBroadcast(context, 0, prevPage, 0));

			widgetView.setBoolean(R.id.next_page, "setEnabled", page < maxPage - 1);
			Intent nextPage = new Intent("next");
			nextPage.setClass(context, WidgetNew.class);
			widgetView.setOnClickPendingIntent(R.id.next_page,
					PendingIntent.getBroadcast(context, 0, nextPage, 0));

			// 到我的视频
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setComponent(new ComponentName(context.getPackageName(), DownloadManageActivity.class.getName()));
			// The target is wrapped in a "redirect" broadcast so that onReceive can check it and
			// startTarget can apply the Unicom check.
			Intent broadcastIntentToMyVideo = new Intent("redirect");
			broadcastIntentToMyVideo.setClass(context, WidgetNew.class);
			broadcastIntentToMyVideo.putExtra("redirect", intent);
			int requestCodeToMyVideo = 241;

			// Request codes 241, 242 and 243 keep the three shortcut PendingIntents apart.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					requestCodeToMyVideo, broadcastIntentToMyVideo, PendingIntent.FLAG_UPDATE_CURRENT);
			widgetView.setOnClickPendingIntent(R.id.to_myvideos, pendingIntent);

			// 去历史
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// The same Intent object now points at HistoryActivity; action and category repeat the
			// values set before.
			intent.setComponent(new ComponentName(context.getPackageName(), HistoryActivity.class
					.getName()));
			Intent broadcastIntentToHistory = new Intent("redirect");
			broadcastIntentToHistory.setClass(context, WidgetNew.class);
			broadcastIntentToHistory.putExtra("redirect", intent);
			PendingIntent pendingIntentToHistory = PendingIntent.getBroadcast(context, 242,
					broadcastIntentToHistory, PendingIntent.FLAG_UPDATE_CURRENT);
			widgetView.setOnClickPendingIntent(R.id.to_history, pendingIntentToHistory);

			// 去首页
			Intent intentLauncher = new Intent();
			intentLauncher.setAction(Intent.ACTION_MAIN);
			intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
			intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intentLauncher.setComponent(new ComponentName(context.getPackageName(),
					FirstActivity.class.getName()));
			// The logo opens FirstActivity directly, without the Unicom check.
			PendingIntent pendingIntentLauncher = PendingIntent.getActivity(context, 243,
					intentLauncher, 0);
			widgetView.setOnClickPendingIntent(R.id.logo, pendingIntentLauncher);
			
			
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			// Updating by component name redraws every placed instance of this widget.
			manager.updateAppWidget(thisWidget, widgetView);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			updating = false;
		}
	}

	/**
	 * Accepts only a component in this package that is DownloadManageActivity or HistoryActivity.
	 * It builds a new intent with just the action, category and component, so no extras or flags
	 * are carried over. Anything else gives null, and startTarget then starts nothing.
	 */
	private static Intent createRedirectIntent(Context context, Intent requested) {
		if (requested == null || requested.getComponent() == null) {
			return null;
		}
		ComponentName component = requested.getComponent();
		if (!context.getPackageName().equals(component.getPackageName())) {
			return null;
		}
		String className = component.getClassName();
		if (!DownloadManageActivity.class.getName().equals(className)
				&& !HistoryActivity.class.getName().equals(className)) {
			return null;
		}
		Intent target = new Intent();
		target.setAction(Intent.ACTION_MAIN);
		target.addCategory(Intent.CATEGORY_DEFAULT);
		target.setComponent(new ComponentName(context.getPackageName(), className));
		return target;
	}

	/**
	 * True when at least one instance is placed; any error counts as none.
	 */
	private static boolean hasWidgetInstances(Context context) {

		boolean ret = false;
		try {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			ComponentName provider = new ComponentName(context.getPackageName(),
					WidgetNew.class.getCanonicalName());
			if (manager.getAppWidgetIds(provider).length > 0) {
				ret = true;
			}
		} catch (Exception e) {

		}
		return ret;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class handles the standard widget actions, which is how onUpdate gets called.
		super.onReceive(context, intent);
		

		if (intent != null) {
			LogUtils.error("action:" + intent.getAction());
			if ("previous".equals(intent.getAction())) {
				// Moves back one page, but never below page 0.
				int page = WidgetPrefs.getCurrentPage(context) - 1;
				WidgetPrefs.setCurrentPage(context, page >= 0 ? page : 0);
				updateWidget(context);
			} else if ("next".equals(intent.getAction())) {
				int page = WidgetPrefs.getCurrentPage(context);
				int maxPage = WidgetPrefs.getMaxPage(context);
				page++;
				// Capped by the page count saved at the last render; for example, page index 2 of
				// 3 pages stays 2.
				WidgetPrefs.setCurrentPage(context, page >= maxPage ? maxPage - 1 : page);
				updateWidget(context);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				if (hasWidgetInstances(context)) {
					NetworkInfo networkInfo = intent
							.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (networkInfo != null && networkInfo.isConnected()) {
						long periodInMS = WidgetPrefs.getUpdatePeriod(context);
						// The service starts only once the configured period has passed since the
						// stored update time, measured against wall-clock milliseconds.
						if (System.currentTimeMillis() - WidgetPrefs.getUpdateTime(context) >= periodInMS) {
							// This intent has no action, so NewsService skips the refresh throttle
							// and the reset of page and nav.
							context.startService(new Intent(context, NewsService.class));
						}
					}
				}
			} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				if (hasWidgetInstances(context)) {
					// Boot only records a flag, and only while an instance exists.
					WidgetPrefs.setBoot(context, true);
				}
			} else if ("next_tab".equals(intent.getAction())) {
				// No upper bound is set here; updateWidget clamps an overrun nav to the last tab.
				// Changing tabs always starts at page 0.
				int nav = WidgetPrefs.getCurrentNav(context) + 1;
				WidgetPrefs.setCurrentNav(context, nav);
				WidgetPrefs.setCurrentPage(context, 0);
				updateWidget(context);
			} else if ("prev_tab".equals(intent.getAction())) {
				int nav = WidgetPrefs.getCurrentNav(context) - 1;
				WidgetPrefs.setCurrentNav(context, nav >= 0 ? nav : 0);
				WidgetPrefs.setCurrentPage(context, 0);
				updateWidget(context);
			} else if ("item_click".equals(intent.getAction())) {
				// This is the ChannelInfo that bindItem put into the item's click broadcast.
				ChannelInfo channelInfo = (ChannelInfo) intent.getSerializableExtra("info");
				if (channelInfo != null) {
					Intent itemIntent = createClickIntent(context, channelInfo);
					startTarget(itemIntent, context);
				}
			} else if ("redirect".equals(intent.getAction())) {
				Intent redirect = createRedirectIntent(context,
						(Intent) intent.getParcelableExtra("redirect"));
				startTarget(redirect, context);

			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Draws from cached data at once, then NewsService fetches fresh content.
		updateWidget(context);
		
		context.startService(new Intent(context, NewsService.class));
	}
}
