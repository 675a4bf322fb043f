/*
 * Shows the app recommendation screen: a ListView backed by AppRecommendAdapter, filled by a
 * background load task that onCreate starts when the network is available. bindDownloadButton
 * labels each download button from the app's current download record and wires its click listener.
 * startDownload queues the download and sends two click reports keyed by appData's position. A
 * package and download broadcast receiver is registered in onCreate and removed in onDestroy,
 * which also flags the load task cancelled, and onResume reinitialises data services and redraws
 * the rows.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.app.AppDownloadTask;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 应用推荐
 */
public class AppRecommendActivity extends BaseActivity {

	LayoutInflater inflater;
	/**
	 * ListView适配器
	 */
	public final BaseAdapter adapter = new AppRecommendAdapter(this);
	/**
	 * 应用推荐标签数据
	 */
	public AppRecommendResult appData = new AppRecommendResult();
	/**
	 * 应用推荐缓存数据
	 */
	public AppRecommendResult cachedData = new AppRecommendResult();
	/**
	 * 加载控件
	 */
	View loadingView;
	/**
	 * 标签列表视图
	 */
	private ListView listView;
	/**
	 * 异步加载数据
	 */
	private AppLoadTask loadTask;
	/**
	 * 消息处理器
	 */
	final Handler handler = new AppHandler(this);

	/**
	 * 接受包删除或者安装的广播
	 */
	private final BroadcastReceiver packageReceiver = new AppPackageReceiver(this);

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Shows the loading view, flags any earlier task cancelled and queues a new one on the
		// thread pool.
		loadingView.setVisibility(View.VISIBLE);
		if (loadTask != null) {
			loadTask.cancelled = true;
		}
		loadTask = null;
		loadTask = new AppLoadTask(this);
		ThreadPool.add(loadTask);
	}

	@Override
	public void onBackPressed() {
		// When this activity is hosted inside a parent activity, the back press is handed to the
		// parent.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

    /**
	 * 刷新listView界面
	 */
	 final void refreshList() {
		 // The adapter is normally attached in onCreate, so this usually just redraws.
		 if (listView.getAdapter() != null) {
			 adapter.notifyDataSetChanged();
		 } else {
			 listView.setAdapter(adapter);
		 }
	 }

	 /**
	  * 设置下载按钮的状态和点击事件
	  */
	 final void bindDownloadButton(Context context, Button downloadButton, AppDetail appDetail, int position) {
		 DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(context, appDetail.getAppId());
		 int tipId = R.string.detail_download;
		 // The download label stays unless a record with mControl 3 exists; the label then becomes
		 // open if its package is installed, otherwise install.
		 if (info != null && info.mControl == 3) {
			 if (!TextUtils.isEmpty(info.appPackage) && AppDownloadLauncher.isPackageInstalled(context, info.appPackage)) {
				 tipId = R.string.download_open;
			 } else {
				 tipId = R.string.download_install;
			 }
		 }
		 downloadButton.setText(tipId);
		 // The listener receives the looked-up record, which may be null.
		 downloadButton.setOnClickListener(new RecommendDownloadClickListener(this, info, context, appDetail, position));
	 }

	 /**
	  * 开始下载应用并上报点击统计
	  */
	 final void startDownload(Context context, AppDetail appDetail) {
		 // Both reports use appData.getPosition(), so appData must be non-null when a download
		 // starts.
		 AppDownloadLauncher.addDownload(context,
				 new AppDownloadTask().setAppDetail(appDetail).setListener(new RecommendDownloadListener(this)));
		 AppDownloadLauncher.sendAppStatistic(context, "click", this.appData.getPosition(), appDetail.getAppId());
		 DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(),
				 "aphone", this.appData.getPosition(), appDetail.getAppId()));
	 }

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.app_recommend_layout);
			this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadingView = findViewById(R.id.app_store_progressbar_loading);
			listView = (ListView) findViewById(R.id.app_list);
			// The adapter is attached before any data arrives; later loads only need a redraw.
			listView.setAdapter(adapter);
			if (AppUtils.getInstance().isNetworkAvailable(this)) {
				loadData();
			} else { // 无网络
				Message message = new Message();
				// With no network, message 17 goes to the handler instead of starting a load.
				message.what = 17;
				handler.sendMessage(message);
			}
			try {
				// 注册广播收听器
				IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				filter.addDataScheme("package");
				registerReceiver(packageReceiver, filter);
			} catch (IllegalArgumentException e) {
				LogUtils.error("e.getMessage:" + e.getMessage());
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();

			// 结束加载应用推荐标签Task
			if (loadTask != null) {
				loadTask.cancelled = true;
				loadTask = null;
			}
			try {
				// Unregistering after a failed registration throws IllegalArgumentException, which
				// is logged.
				unregisterReceiver(packageReceiver);
			} catch (IllegalArgumentException e) {
				LogUtils.error("e.getMessage:" + e.getMessage());
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Data services are initialised again before rows are redrawn, so download labels
			// reflect the current records.
			PPTVApplication.initDataServices(this);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	
		@Override
		protected void onStop() {
			super.onStop();
		}
}
