/*
 * Shows the essential-apps screen as an activity: a ListView with a rotating cover banner as its
 * header and a two-column grid below it, drawn by AppHotListAdapter. onCreate sets up the views,
 * starts a background load or posts a no-network message, and registers a broadcast receiver.
 * loadNextPage copies pages of 30 items from allData into pageData and cachedData, while the
 * adapter itself is bound to allData. updateCover turns recommendData into banner items. The
 * banner's auto-scroll stops on pause, and rows are redrawn on resume.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.recommend.CoverType;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 必备应用
 */
public class AppMustRecommandActivity extends BaseActivity {
	
	private LayoutInflater inflater;
	/**
	 * 标签列表视图
	 */
	private ListView listView;
	/**
	 * ListView适配器
	 */
	AppHotListAdapter adapter;
	/**
	 * 应用推荐全部数据
	 */
	public AppRecommendResult allData=new AppRecommendResult();
	/**
	 * 应用推荐必备应用数据
	 */
	public AppRecommendResult pageData=new AppRecommendResult();
	/**
	 * 轮播图推荐数据
	 */
	public AppRecommendResult recommendData=new AppRecommendResult();
	/**
	 * 额外数据
	 */
	public AppRecommendResult extraData=new AppRecommendResult();
	/**
	 * 应用推荐缓存数据
	 */
	public AppRecommendResult cachedData=new AppRecommendResult();

	public AppRecommendResult fallbackData = new AppRecommendResult();
	/**
	 * 页码计数器
	 */
	private int pageIndex=-1;
	/**
	 * 加载控件
	 */
	View loadingView;
	/**
	 * 异步加载数据
	 */
	private MustLoadTask loadTask;
	/**
	 * 消息处理器
	 */
	final Handler handler = new MustHandler(this);

	/**
	 * 接受包删除或者安装的广播
	 */
	private final BroadcastReceiver packageReceiver = new MustPackageReceiver(this);
	
	private RecommendCover cover;
	
	private ArrayList<Cover> items;

	@Override
	public void onBackPressed() {
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage(){
		// pageIndex starts at -1, so the first call appends page 0 whenever the list exists. With
		// 70 items, pages 0, 1 and 2 add 30, 30 and 10 items. The next call still passes the check
		// (60 < 70) but appendPage(3) finds nothing left, and after that 90 < 70 fails.
		if(allData!=null&&allData.list!=null&&(pageIndex*30)<allData.list.size()){
			appendPage(++pageIndex);
		}
	}

	/**
	 * 把一页数据加到表存储中
	 *
	 * @param page
	 *            页码 从0开始
	 */
	private void appendPage(int page) {
		// l is how many items remain from the start of this page; at most 30 of them are copied
		// into both lists, and a page at or past the end changes nothing.
		int l = allData.list.size() - page * 30;
		if (l > 0) {
			for (int i = 0; i < 30 && i < l; i++) {
				pageData.list.add(allData.list.get(page * 30 + i));
				cachedData.list.add(allData.list.get(page * 30 + i));
			}
			int tmp=page+1;
			refreshList();
		}
	}

	final void refreshList(){
		// The first call creates the adapter over allData and attaches it; later calls rebind
		// allData and redraw.
		if (listView.getAdapter() != null) {
			adapter.setData(allData);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new AppHotListAdapter(this, allData);
			listView.setAdapter(adapter);
		}
	}
	
	final void updateCover() {
		if (recommendData != null) {
			// Each item is stamped with the result's position as its remark and wrapped in a Cover
			// with rec type 8, keeping the item as extra. The new list replaces the banner's
			// items.
			items = new ArrayList<Cover>();
			String position=recommendData.getPosition();
			for (AppRecommendItem item : recommendData.list) {
				item.setRemark(position);
				Cover coverItem = new Cover();
				coverItem.setTitle(item.getName());
				coverItem.setCoverImgUrl(item.getRecomPic());
				coverItem.setRecType("8");
				coverItem.setExtra(item);
				items.add(coverItem);
			}
			cover.setItems(items);
		}
	}
	
	 /**
     * 加载数据
     */
    private void loadData() {
        // As in the fragment, any earlier task is flagged cancelled before the new one is queued
        // on the thread pool.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) {
        	loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new MustLoadTask(this);
        ThreadPool.add(loadTask);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_must_layout);
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView=findViewById(R.id.app_store_progressbar_loading);
		listView=(ListView)findViewById(R.id.app_must_listview);
        cover = new RecommendCover(this, CoverType.APP);
        // The banner is added as a header before any adapter is set, which older platform versions
        // require.
        listView.addHeaderView(cover);
		if(AppUtils.getInstance().isNetworkAvailable(this)){
			loadData();
		}else{ //无网络
            Message message = new Message();
            // With no network, message 7 is sent to the handler instead of starting a load.
            message.what = 7;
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
		if (loadTask != null) {
        	loadTask.cancelled = true;
            loadTask = null;
        }
        try {
            // Throws IllegalArgumentException if registration failed earlier; that case is logged.
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Stops the banner's automatic scrolling while the screen is not in the foreground.
	    if (cover != null) {
	        cover.stopAutoScroll();
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Data services are initialised again on each resume before rows are redrawn with fresh
		// download labels.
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
