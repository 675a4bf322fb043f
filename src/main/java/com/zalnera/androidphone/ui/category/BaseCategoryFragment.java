/*
 * Runs a paged grid of ChannelInfo items: it reads its channel type, tag and picture style from
 * its arguments, picks a column layout, and fetches pages in the background. loadPage builds a
 * request Bundle and queues a LoadPageTask on ThreadPool. The task posts a message to
 * ChannelListHandler, which drops stale replies by request id and calls showData or onLoadFailed.
 * Pull-to-refresh, scrolling to the end and tapping the empty view all come back through loadPage,
 * and they share the isLoading, isRefreshing and isLoadingMore flags. Subclasses supply loadData
 * and getFilterParams, and may add a filter view and result hooks.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.ArrayList;

public abstract class BaseCategoryFragment extends Fragment {
	protected ViewGroup layoutTop;
	protected Context context;

	/**
	 * Sent to the server as "type", and also used to choose the detail screen and some request
	 * flags.
	 */
	int channelType;
	private String channelLocation;
	private int pictureType = -1;
	protected Category quickTag;
	protected DataResult sortDimension;
	private View loadingView;
	private View emptyView;
	private LoadPageTask loadPageTask;
	protected CategoryPullToRefreshListView listView;
	View loadingFooter, noMoreDataFooter;
	ChannelListAdapter adapter;

	/**
	 * isRefreshing marks a pull-to-refresh, isLoadingMore a scroll-triggered next page, and
	 * isLoading any request in flight; loadPage does nothing while isLoading is set.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	boolean isLoading = false;
	/**
	 * Gates ListScrollListener; it is cleared during a first load or once everything is loaded,
	 * and showData sets it again.
	 */
	boolean canLoadMore = false;

	/**
	 * Holds items restored from saved state until onCreateView renders them.
	 */
	protected ArrayList<ChannelInfo> channelList2 = new ArrayList<ChannelInfo>();
	/**
	 * currentPage counts the pages shown, with 0 meaning none; totalCount comes from the last
	 * LoadPageTask result.
	 */
	int currentPage = 0,totalCount;
	int columnCount = 3;
	private int pageSize = 5;
	/**
	 * Number of items asked for per request; onCreate recomputes it, e.g. 2 columns times 12 gives
	 * 24 for list style 1.
	 */
	private int requestCount = columnCount * pageSize;
	private int listStyle = 2;
	protected boolean saveEnabled = true;
	/**
	 * Set when saved items are waiting to be rendered once the views are ready.
	 */
	protected boolean pendingRender = false;
	/**
	 * Kept across view recreation so onCreateView reuses the same hierarchy.
	 */
	protected View rootView = null;

	/**
	 * Wires the loading, empty and list views once per rootView; a tap on the empty view reloads.
	 */
	private void bindViews(View rootView) {
		loadingView = rootView.findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setOnClickListener(new ReloadClickListener(this));
		emptyView.setVisibility(View.GONE);

		layoutTop = (ViewGroup) rootView.findViewById(R.id.layout_top);

		// If a subclass returns a filter view, it fills the top bar; otherwise the bar is hidden.
		if (createFilterView() == null) {
			layoutTop.setVisibility(View.GONE);
		} else {
			layoutTop.removeAllViews();
			layoutTop.addView(createFilterView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutTop.setVisibility(View.VISIBLE);
		}

		listView = (CategoryPullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		// Pull-to-load is off, so paging comes from ListScrollListener, which stays idle until
		// canLoadMore is set.
		listView.setPullLoadEnable(false);
		canLoadMore = false;

		// Both footers are added before setAdapter, because ListView on older platform versions
		// rejects footers added after an adapter is set.
		findSelectedOrder();
		addLoadingFooter();


		if (adapter == null) {
			adapter = new ChannelListAdapter(context, channelType,
					2, listStyle);
			adapter.setListener(new ChannelAdapterListener(this));
			listView.setAdapter(adapter);
		}

		listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));

		// Subclass hook that runs after the adapter is set and before the scroll listener is
		// attached.
		onListReady();

		listView.setOnScrollListener(new ListScrollListener(this));

	}

	protected abstract void loadData();

	/**
	 * Called on the handler's thread after currentPage has already been advanced; it returns early
	 * once the activity is gone.
	 */
	void showData(ArrayList<ChannelInfo> list) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		listView.setPullRefreshEnable(true);
		canLoadMore = true;
		// A refresh replaces the list only if it returned items: resetList clears the adapter and
		// currentPage becomes 1, counting the page just loaded. A null or empty result keeps the
		// old items.
		if (isRefreshing) {
			if (list != null && !list.isEmpty()) {
				resetList();
				currentPage = 1;
			} 

			listView.stopRefresh();
			isRefreshing = false;

		} 
		if (isLoadingMore) {
			isLoadingMore = false;
			loadingFooter.setVisibility(View.GONE);

		} 
		loadingView.setVisibility(View.GONE);
		loadingFooter.setVisibility(View.GONE);

		// New items are appended after any kept ones, so a non-refresh load adds the next page.
		adapter.appendItems(list);

		onLoadResult(true, false);

		isLoading = false;

	}

	/**
	 * Special channel types whose vr value occurs in the listed string open the VR player. Other
	 * items open a detail screen: the sport screen gets only the vid, and the general one gets the
	 * whole ChannelInfo.
	 */
	void openChannelDetail(ChannelInfo info) {
		if (info == null) {
			return;
		}

		if(ScreenUtils.isSpecialChannel(info.getType()) && "3d,vr360,vr180".contains(info.vr+"")){
			NavigationHelper.openVrPlayer(context, "vod", info.getSiteid() + "", info.getVid() + "", info.getTitle(), 2,"");
		}else {
			Intent intent = new Intent();
			if (ScreenUtils.isSportChannelId(channelType)) {
				intent.setClass(context, SensationDetailActivity.class);
				intent.putExtra("vid", info.getVid());
			} else {
				intent.setClass(context, ChannelDetailActivity.class);
				intent.putExtra("detail", info);
			}
			intent.putExtra("view_from", 2);
			startActivity(intent);
		}
	}

	/**
	 * Adds the hidden no-more-data footer inside a LinearLayout wrapper; ListScrollListener later
	 * toggles only the inner view.
	 */
	private void findSelectedOrder() {
		LinearLayout root = new LinearLayout(context);
		noMoreDataFooter = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer, root, false);
		root.addView(noMoreDataFooter);
		noMoreDataFooter.setVisibility(View.GONE);
		listView.addFooterView(root);
	}

	/**
	 * Adds the hidden loading footer, centred in a wrapper, with its label set to the loading
	 * text.
	 */
	private void addLoadingFooter() {
		loadingFooter = View.inflate(context,
				R.layout.category_list_footer, null);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER);
		root.addView(loadingFooter);
		TextView txtView = (TextView) loadingFooter
				.findViewById(R.id.category_footer_text);
		txtView.setText(R.string.loading);
		listView.addFooterView(root);
		loadingFooter.setVisibility(View.GONE);
	}

	/**
	 * Undoes the refresh and load-more state, then handles the failure according to how much is
	 * already shown.
	 */
	void onLoadFailed() {

		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		if (isRefreshing) {

			listView.stopRefresh();
			isRefreshing = false;
		}
		
		if (isLoadingMore) {
			loadingFooter.setVisibility(View.GONE);
			isLoadingMore = false;
		}
		
		// If pages are already shown, the list is kept and only a toast warns of no network. If
		// none are shown, the empty view appears so a tap can retry.
		if (currentPage > 0) {
			LogUtils
			.info("zhangsan channel list " + quickTag.name + " load data fail, current page > 0");
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_err);
			}
			onLoadResult(false, false);

		} else {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_error);
			}
			emptyView.setVisibility(View.VISIBLE);
			onLoadResult(false, true);
		}

		loadingFooter.setVisibility(View.GONE);

		loadingView.setVisibility(View.GONE);
		isLoading = false;
	}

	/**
	 * Hooks for subclasses, empty here; onLoadResult gets isFirstPage as true only when a load
	 * failed with no page shown.
	 */
	protected void onLoadResult(boolean success, boolean isFirstPage) {
	}

	protected void onLoadPageStart(int page) {
	}

	protected void onListReady() {
	}

	protected abstract Bundle getFilterParams();

	/**
	 * A totalCount of 0 or less counts as fully loaded; e.g. with totalCount 45, 30 items gives
	 * false and 45 gives true.
	 */
	boolean isAllLoaded() {
		return totalCount <= 0 || adapter.getItems().size() >= totalCount;
	}

	/**
	 * Starts an asynchronous fetch of one page unless a fetch is already in flight.
	 */
	protected void loadPage(int page) {
		if (isLoading) {
			return;
		}

		isLoading = true;
		// A plain first load disables pull-refresh and paging until showData turns them back on.
		if (!isRefreshing && !isLoadingMore) {
			listView.setPullRefreshEnable(false);
			canLoadMore = false;
		}
		LogUtils.info("zhangsan ChannelListFragment loadpage: " + quickTag.name);
		// The full-screen loading view shows only for page 1 when no refresh indicator is already
		// visible.
		if (page == 1 && !isRefreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);
		noMoreDataFooter.setVisibility(View.GONE);
		onLoadPageStart(page);

		// Each request gets a new id, and ChannelListHandler ignores replies whose id no longer
		// matches, so an older reply still in flight cannot overwrite a newer one.
		loadPageTask = new LoadPageTask(this, buildRequestParams(page), ++ requestId);
		ThreadPool.add(loadPageTask);
	}

	/**
	 * The page size goes in "c" and the page number in "s"; e.g. list style 2 on page 2 sends c=30
	 * and s=2.
	 */
	protected Bundle buildRequestParams(int page) {
		Bundle params = new Bundle();
		String pageSize = requestCount + "";
		params.putString("c", pageSize);
		String currentPage = page + "";
		params.putString("s", currentPage);
		String nt = channelType + "";
		params.putString("type", nt);
		params.putString("ver", "2");

		if (channelType == 75099) {
			params.putString("virtual", "0");
		} else {
			params.putString("virtual", "1");
		}
		if (channelType == 3) {
			params.putString("vt", "3,21");
		} else if (channelType == 2 || channelType == 4) {
			params.putString("vt", "21");
		}


		// Subclass filters are merged last, so they override any key set above.
		Bundle filterParams = getFilterParams();
		if (filterParams != null) {
			params.putAll(filterParams);
		}


		return params;
	}

	/**
	 * Clears the items and paging state. Clearing isLoading lets a following loadPage start even
	 * while an older request runs, and that older reply is then dropped by request id.
	 */
	protected void resetList() {
		currentPage = 0;
		isLoading = false;

		if (isRefreshing) {

			listView.stopRefresh();
			isRefreshing = false;
		}
		if (isLoadingMore) {
			loadingFooter.setVisibility(View.GONE);
			isLoadingMore = false;
		}
		if (adapter != null) {
			adapter.clearItems();
		}
	}

	protected void setEmptyVisibility(int show) {
		emptyView.setVisibility(show);
	}

	protected int requestId = 0;
	AbsListView.OnScrollListener scrollListener = null;
	protected void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, and
	 * LoadPageTask results are handled there.
	 */
	Handler handler = new ChannelListHandler(this);

	protected View createFilterView() {
		return null;
	}

	/**
	 * Scrolls the list back to the top through AppUtils.
	 */
	public void pauseImageLoading() {
		if (listView != null) {
			AppUtils.scrollToTop(listView);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * Requires arguments; a missing quick tag becomes a default Category, so later logging of its
	 * name does not fail.
	 */
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		channelType = args.getInt("extra_key_channel_type");
		channelLocation = args.getString("extra_key_channel_location");
		pictureType = args.getInt("extra_key_picture_type", -1);
		quickTag = (Category)args.getSerializable("extra_key_quick_tag");
		if (quickTag == null) {
			quickTag = new Category();
			quickTag.name = "全部";
		}
		sortDimension = (DataResult)args.getSerializable("extra_key_sort_dimension");

		// A pictureType of -1 lets the channel id choose, 1 forces style 2, and any other value
		// gives style 1. Style 1 uses 2 columns by 12 and style 2 uses 3 columns by 10, which
		// gives 24 or 30 items per request.
		if (pictureType == -1) {
			if(ScreenUtils.isSpecialChannelId(channelType)) {
				listStyle = 2;
			} else {
				listStyle = 1;
			}
		} else if (pictureType == 1) {
			listStyle = 2;
		} else {
			listStyle = 1;
		}

		if (listStyle == 1) {
			columnCount = 2;
			pageSize = 12;
		} else {
			columnCount = 3;
			pageSize = 10;
		}
		requestCount = columnCount * pageSize;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Saved items are restored only from a non-empty list, and they are rendered after
		// loadData below.
		if (saveEnabled && savedInstanceState != null) {
			ArrayList<ChannelInfo> list = (ArrayList<ChannelInfo>)savedInstanceState.getSerializable("key_save_data");
			if (list != null && !list.isEmpty()) {
				channelList2.clear();
				channelList2.addAll(list);
				currentPage = savedInstanceState.getInt("key_save_current_page");
				totalCount = savedInstanceState.getInt("key_save_total_count");
				pendingRender = true;
			}
		}
	
		if (rootView == null) {
			rootView = View.inflate(context, R.layout.fragment_channel_list, null);
			bindViews(rootView);
		} 

		// A reused rootView may still belong to the old container, and a view can have only one
		// parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		loadData();

		if (pendingRender) {
			pendingRender = false;
			showData(channelList2);
		}
		return rootView;
	}

	/**
	 * Resetting requestId makes the handler ignore replies to earlier requests until a new request
	 * is made.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.debug("zhangsan channel list onDestroyView: " + quickTag.name);
		requestId = 0;
		if (!saveEnabled) {
			adapter.clearItems();
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only a non-empty list, matching the restore check in onCreateView.
		if (saveEnabled && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
			outState.putSerializable("key_save_data", adapter.getItems());
			outState.putInt("key_save_current_page", currentPage);
			outState.putInt("key_save_total_count", totalCount);
		} 
	};
}
