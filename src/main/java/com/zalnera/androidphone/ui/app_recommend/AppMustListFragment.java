/*
 * Shows the essential-apps list as a fragment: a ListView whose rows are grouped under category
 * headers, each row with an icon, description, size, download count, badge and download button.
 * onCreate captures the hosting activity as context. The first onCreateView builds the view once,
 * starts a background load or, with no network, posts a message to the handler, and registers a
 * package and download broadcast receiver; later calls reuse the same root view. refreshList and
 * onResume redraw rows, so button labels are recomputed from the current download records.
 * onDestroy marks the load task cancelled and unregisters the receiver.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.app.AppDownloadTask;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

public class AppMustListFragment extends Fragment {

    /**
     * 上下文对象
     */
    Context context;
    /**
     * ListView适配器
     */
    AppMustListAdapter adapter;
    /**
     * 应用推荐必备应用数据
     */
    public AppRecommendResult recommendData = new AppRecommendResult();
    /**
     * 加载控件
     */
    View loadingView;

    /**
     * 异步加载数据
     */
    private FragmentLoadTask loadTask;
    /**
     * 消息处理器
     */
    final Handler handler = new FragmentHandler(this);
    /**
     * 缓存数据
     */
    AppRecommendResult tempData = new AppRecommendResult();
    /**
     * 标签列表视图
     */
    private ListView listView;
    /**
     * Activity布局
     */
    private View rootView;

    /**
     * 接受包删除或者安装的广播
     */
    private final BroadcastReceiver packageReceiver = new FragmentPackageReceiver(this);

    /**
     * Sets the adapter only when the list has none, otherwise asks the existing adapter to redraw;
     * either way getView rebinds the visible rows.
     */
    final void refreshList() {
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
        // Same labelling rule as the hot grid: the download label, unless a record with mControl 3
        // exists, in which case open or install depending on whether its package is installed.
        DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(context, appDetail.getAppId());
        int tipId = R.string.detail_download;
        if (info != null && info.mControl == 3) {
            if (!TextUtils.isEmpty(info.appPackage) && AppDownloadLauncher.isPackageInstalled(context, info.appPackage)) {
                tipId = R.string.download_open;
            } else {
                tipId = R.string.download_install;
            }
        }
        downloadButton.setText(tipId);
        // The listener gets the looked-up record, which may be null.
        downloadButton.setOnClickListener(new MustDownloadClickListener(this, info, context, appDetail, position));
    }

    /**
     * 开始下载应用并上报点击统计
     */
    final void startDownload(Context context, AppDetail appDetail) {
        // Both click reports use recommendData.getPosition(), so recommendData must be non-null
        // when a download starts.
        AppDownloadLauncher.addDownload(context,
                new AppDownloadTask().setAppDetail(appDetail).setListener(new MustDownloadListener(this)));
        AppDownloadLauncher.sendAppStatistic(context, "click", this.recommendData.getPosition(), appDetail.getAppId());
        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(),
                "aphone", this.recommendData.getPosition(), appDetail.getAppId()));
    }

    /**
     * 初始化子视图
     * 
     * @param inflater
     *            加载视图
     */
    private void initView(LayoutInflater inflater) {
        // Inflated without a parent so the same root can be handed out by later onCreateView
        // calls, which detach it first.
        this.rootView = inflater.inflate(R.layout.app_recommend_layout, null);
        loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) rootView.findViewById(R.id.app_list);
        // The adapter constructor reads context, so onCreate must have set it before this runs.
        adapter = new AppMustListAdapter(this);
        listView.setAdapter(adapter);
        if (AppUtils.getInstance().isNetworkAvailable(context)) {
            loadData();
        } else { // 无网络
            Message message = new Message();
            // With no network no load is started, and message 17 is sent to the handler instead.
            message.what = 17;
            handler.sendMessage(message);
        }
        try {
            // 注册广播收听器
            IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Any running task is flagged cancelled before being replaced, so only the newest task is
        // tracked; the old one is only flagged, not interrupted.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new FragmentLoadTask(this);
        ThreadPool.add(loadTask);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity becomes the context used by initView, the adapter and the receiver, so this
        // must run before onCreateView.
        context = getActivity();
    };

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        // The root view is built once per fragment instance, so loading and receiver registration
        // also happen once rather than on every onCreateView.
        if (rootView == null) {
            initView(inflater);
        }
        // A view may have only one parent, so a root kept from an earlier onCreateView is removed
        // from its old container before being returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        try {
            // Unregistering a receiver that was never registered, for example when registration
            // failed in initView, throws IllegalArgumentException, which is logged.
            context.unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows so each download button label is recomputed from the current download
        // record and installed packages.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 应用推荐——必备应用Adapter
     */
    public static class AppMustListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private String lastCategory = "";

        /**
         * Owning fragment; the adapter reads its recommendData list and context on every call, so
         * replacing fragment.recommendData changes what is shown at the next redraw.
         */
        final AppMustListFragment fragment;

        @Override
        public int getCount() {
            // One row per item in the fragment's recommendData list.
            return fragment.recommendData.list.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.recommendData.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public AppMustListAdapter(AppMustListFragment fragment) {
            super();
            this.fragment = fragment;
            // Needs fragment.context, which the fragment sets in onCreate.
            this.inflater = LayoutInflater.from(fragment.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MustItemHolder holder = null;
            // Holder pattern: child views are looked up once when a row is inflated and reused
            // through the tag when the row is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_must_listitem, null);
                holder = new MustItemHolder(this);
                holder.nameView = (TextView) convertView.findViewById(R.id.game_store_listview_name);
                holder.descView = (TextView) convertView.findViewById(R.id.app_desc);
                holder.picView = (AsyncImageView) convertView.findViewById(R.id.game_store_listview_pic);
                holder.sizeView = (TextView) convertView.findViewById(R.id.game_store_listview_size);
                holder.hotView = (TextView) convertView.findViewById(R.id.game_store_listview_hot);
                holder.downloadButton = (Button) convertView.findViewById(R.id.game_store_down_btn);
                holder.navTitleLayout = convertView.findViewById(R.id.nav_title_layout);
                holder.navTitleView = (TextView) convertView.findViewById(R.id.app_nav_title);
                holder.navFirstLine = convertView.findViewById(R.id.nav_first_line);
                holder.markView = (TextView) convertView.findViewById(R.id.app_mark);
                AppUtils.postLayoutToParent(holder.downloadButton);
                convertView.setTag(holder);
            } else {
                holder = (MustItemHolder) convertView.getTag();
            }
            // Listeners are recreated on every bind because a recycled row may now show a
            // different item.
            convertView.setOnClickListener(new MustItemClickListener(this, holder));
            convertView.setFocusable(true);
            AppRecommendItem item = fragment.recommendData.list.get(position);

            // A category header appears on the first row and on any row whose navName differs from
            // the previous item's, so items of one category must be adjacent to share a header.
            // For navNames A, A, B the header shows on rows 0 and 2. The previous item's navName
            // must be non-null.
            if (position == 0 || !fragment.recommendData.list.get(position - 1).navName.equals(item.navName)) {
                holder.navTitleLayout.setVisibility(View.VISIBLE);
                // The line inside the header is hidden whenever the header is shown.
                holder.navFirstLine.setVisibility(View.GONE);
                holder.navTitleView.setText(item.navName);
            } else {
                holder.navTitleLayout.setVisibility(View.GONE);
            }
            lastCategory = item.navName;
            holder.nameView.setText(item.getName());
            holder.descView.setText(item.getContent());
            holder.picView.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
            holder.sizeView.setText(item.getApkSize() + "M");
            holder.picView.setOnClickListener(new MustCoverClickListener(this, item, position));
            holder.hotView.setText(fragment.getString(R.string.app_download_count, item.getDownloadCount()));
            // Same badge mapping as the hot grid: 3 is hot on orange, 1 is new and 2 is recommend
            // on blue, and anything else is hidden.
            if (3 == item.getMark()) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setText(R.string.app_hot);
                holder.markView.setBackgroundResource(R.drawable.category_mark_orange);
            } else if (1 == item.getMark()) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setText(R.string.app_new);
                holder.markView.setBackgroundResource(R.drawable.category_mark_blue);
            } else if (2 == item.getMark()) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setText(R.string.app_rec);
                holder.markView.setBackgroundResource(R.drawable.category_mark_blue);
            } else {
                holder.markView.setVisibility(View.GONE);
            }

            // The AppDetail carries the icon URL as its description and code app, as in the hot
            // grid.
            AppDetail appDetail = new AppDetail();
            appDetail.setAppName(item.getName());
            appDetail.setAppId(String.valueOf(item.getId()));
            appDetail.setDescription(item.getIcon());
            appDetail.setDownloadUrl(item.getDownload());
            appDetail.code = "app";

            fragment.bindDownloadButton(fragment.context, holder.downloadButton, appDetail, position);
            return convertView;
        }
    }
}
