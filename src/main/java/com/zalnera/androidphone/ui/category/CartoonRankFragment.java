/*
 * Shows a ranked channel list. The first onCreateView builds the layout, attaches a
 * RankListAdapter and queues a LoadDataTask on ThreadPool. The task answers through RankHandler,
 * which replaces the shared channels list and then calls onDataLoaded or onLoadFailed; both hide
 * the spinner, end any pull-to-refresh and clear loadingMore. RankRefreshListener reads refreshing
 * and loadingMore so that a second load does not start while one runs, and the empty view retries
 * by calling loadData.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

import java.util.ArrayList;

// 漫画频道的“榜单”tab对应的fragment
@SuppressWarnings("deprecation")
public class CartoonRankFragment extends Fragment {
    /**
     * Kept across onCreateView calls so the view and its loaded rows are reused.
     */
    private View rootView;    
    PullToRefreshListView listView;
    private View loadingView;    
    private View emptyView;    
    private BaseAdapter adapter;
    private Category channelTag;
    Context context;
    /**
     * Shared with RankListAdapter and RankHandler; each successful load replaces its whole
     * contents.
     */
    ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    private float density;
    private int pageSize = 20;
    /**
     * The handler binds to the looper of the thread that constructs the fragment, and results are
     * applied on that thread.
     */
    Handler handler = new RankHandler(this);
    /**
     * refreshing marks a pull-to-refresh in progress; loadingMore is set by loadData and cleared
     * when any result arrives.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    
    private View createContentView(LayoutInflater inflater) {
	View view = inflater.inflate(R.layout.fragment_cartoon_rank, null);
		
	loadingView = view.findViewById(R.id.ll_loading);
	loadingView.setVisibility(View.VISIBLE);
		
	emptyView = view.findViewById(R.id.empty);
	emptyView.setOnClickListener(new EmptyClickListener2(this));
	emptyView.setVisibility(View.GONE);
		
	listView = (PullToRefreshListView) view.findViewById(R.id.listview);
	listView.setPullRefreshEnable(true);
	listView.setPullLoadEnable(false);
	listView.setPullAndRefreshListViewListener(new RankRefreshListener(this));
		
	return view;
    }
    
    /**
     * Draws five stars and lights ceil(n/2) of them for the truncated score n from 0 to 10, and
     * none outside that range; for example 7.8 truncates to 7 and lights 4. Each star is (int)
     * density * 9 pixels square.
     */
    void setStars(LinearLayout layout, double count) {
	int startCount = 0;
	switch ((int) count) {
	case 0:
	    startCount = 0;
	    break;
	case 1:
	case 2:
	    startCount = 1;
	    break;
	case 3:
	case 4:
	    startCount = 2;
	    break;
	case 5:
	case 6:
	    startCount = 3;
	    break;
	case 7:
	case 8:
	    startCount = 4;
	    break;
	case 9:
	case 10:
	    startCount = 5;
	    break;
	default:
	    startCount = 0;
	    break;
	}

	// Old stars are removed first because rows are recycled and this runs on every bind.
	layout.removeAllViews();
	for (int i = 0; i < 5; i++) {
	    ImageView image = new ImageView(context);
	    image.setLayoutParams(new LinearLayout.LayoutParams((int) density * 9, (int) density * 9));
	    image.setScaleType(ImageView.ScaleType.FIT_XY);
	    if (i < startCount) {
		image.setImageResource(R.drawable.rank_star_light);
	    } else {
		image.setImageResource(R.drawable.rank_star_dark);
	    }
	    layout.addView(image,i);
	}
    }

    /**
     * Shows the rank number with its own colour for places 1 to 3 and a shared colour for the
     * rest; a null badge or an index outside 1 to 20 changes nothing.
     */
    void setRankBadge(TextView badge, int index) {
	if (badge == null) {
	    return;
	}

	if (index < 1 || index > 20) {
	    return;
	}

	badge.setText("" + index);
	switch (index) {
	case 1:
	     badge.setBackgroundColor(context.getResources().getColor(
	     R.color.cartoon_rank_first));
	     break;
	case 2:
	     badge.setBackgroundColor(context.getResources().getColor(
	     R.color.cartoon_rank_second));
	     break;
	case 3:
	     badge.setBackgroundColor(context.getResources().getColor(
	     R.color.cartoon_rank_third));
	     break;
	default:
	     badge.setBackgroundColor(context.getResources().getColor(
	     R.color.cartoon_rank_text));
	     break;
	}
    }
    
    void openDetail(ChannelInfo channel) {
	if (channel != null) {
	    Intent intent = new Intent();
	    intent.setClass(context, ChannelDetailActivity.class);
	    intent.putExtra("detail", channel);
	    intent.putExtra("view_from", 2);
	    startActivity(intent);
	}
    }
    
    private void initAdapter() {
	// Density is read before the first bind because setStars sizes the stars from it.
	density = context.getResources().getDisplayMetrics().density;
		
	if (adapter == null) {
	    adapter = new RankListAdapter(this,context);
	}
		
	listView.setAdapter(adapter);
    }

    final void onDataLoaded() {
	// Results that arrive after the activity is gone or finishing are ignored, so no view is
	// touched.
	if (getActivity() == null || getActivity().isFinishing()) {				return;
	}
	
	if (refreshing) {
	    refreshing = false;
	    listView.stopRefresh();
	}

	if (adapter != null) {
	    adapter.notifyDataSetChanged();
	}
	
	loadingView.setVisibility(View.GONE);
	emptyView.setVisibility(View.GONE);
	loadingMore = false;
    }

    final void onLoadFailed() {
	if (getActivity() == null || getActivity().isFinishing()) {				return;
	}

	if (refreshing) {
	    refreshing = false;
	    listView.stopRefresh();
	}

	LogUtils.error("baotiantang cartoon rank list load data fail");
	// With nothing listed yet, the empty view offers a retry; with rows already shown, they stay
	// and at most a network toast appears.
	if (channels == null || channels.isEmpty()) {
	    if (!NetworkUtils.isNetworkAvailable(context)) {
		Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
	    }
	    emptyView.setVisibility(View.VISIBLE);
	} else {
	    if (!NetworkUtils.isNetworkAvailable(context)) {
		ToastUtil.showShortMsg(context, R.string.network_err);
	    }						
	}

	loadingView.setVisibility(View.GONE);
	loadingMore = false;
    }

    final void loadData() {
	// During pull-to-refresh the full-screen spinner is skipped; the refresh ends in onDataLoaded
	// or onLoadFailed.
	if (!refreshing) {
	    loadingView.setVisibility(View.VISIBLE);
	}

	loadingMore = true;
	ThreadPool.add(new LoadDataTask(this));
    }
    
    protected Bundle buildRequestParams() {
	Bundle params = new Bundle();
	// Runs on the worker thread via LoadDataTask; the fixed keys go in first, so keys parsed from
	// the tag's type query overwrite any with the same name.
	params.putString("c", "" + pageSize);
	params.putString("s", "1");
	params.putString("type", "3");
	params.putString("ver", "2");
	params.putString("virtual", "0");
	params.putString("vt", "3,21");
	params.putString("order", "t");
		
	if (channelTag != null) {
	    Bundle paramsFromQuery = new Bundle();
	    CategoryFilterUtil.parseQueryIntoBundle(paramsFromQuery, channelTag.type);
	    if (paramsFromQuery != null) {
		params.putAll(paramsFromQuery);
	    }
	}

	return params;
    }
    
    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	this.context = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Bundle args = getArguments();
	if (args != null) {
	    channelTag = (Category) args.getSerializable("extra_key_tag");
	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// The view is built and loaded only on the first call; later calls reuse rootView and detach
	// it from a previous parent, since a view can have only one parent.
	if (rootView == null) {
	    rootView = createContentView(inflater);
	    initAdapter();
	    loadData();
	}
	View parent = (View) rootView.getParent();
	if (parent != null) {
	    ((ViewGroup) parent).removeView(rootView);
	}
	return rootView;
    }
}
