/*
 * Shows a channel's categories as tabs over a ViewPager. onCreate reads the channel location and
 * position from the intent and looks up the title in ChannelDatabase2, then builds the views and
 * asks FilterListLoader for the category list. The loader callback then calls either onDataLoaded
 * or onNetworkResult. onDataLoaded filters the categories into tagList before building the pager
 * and choosing the start tab, and onNetworkResult shows the empty or no-network view.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelDatabase2;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.FilterListLoader;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class TVListActivity extends FragmentActivity {

	public static String EXTRA_DIMENSION_KEY = "extra_dimension";	//维度
	
	public static int TYPE_EMPTY = 0;
	public static int TYPE_NO_NET = 1;
	
	private TitleBar titleBar;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private TVListPagerAdapter adapter;
		
	private String channelLocation;
	private DataResult channelData;
	private String channelPosition;
	private String channelName;
	private ChannelDatabase2 localDb;
	
	private View loadingView;
	private View emptyView;
	private View noNetView;
	
	ArrayList<Category> tagList = new ArrayList<Category>();
	
	/**
	 * Each tab's fragment receives its category under the "extra_key_tag" argument key.
	 */
	TVListFragment createFragment(Category tag) {
		TVListFragment fragment = new TVListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_key_tag", tag);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	/**
	 * Only makes a view visible; loadData hides both state views again before a retry.
	 */
	private void showStateView(int type){
		if(type == TYPE_EMPTY){
			emptyView.setVisibility(View.VISIBLE);
		}else if(type == TYPE_NO_NET){
			noNetView.setVisibility(View.VISIBLE);
		}
	}
	
	private void readIntent(){
		localDb = ChannelDatabase2.getInstance(this);
		channelLocation = this.getIntent().getStringExtra("extra_key_channel_location");
		channelPosition = this.getIntent().getStringExtra("extra_key_channel_position");
		channelName = localDb.getChannelName(UrlUtils.stripQuery(channelLocation));
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(channelName);
		titleBar.setRightIcon(R.drawable.titlebar_search, new SearchClickListener(this));
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		loadingView = findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		
		emptyView = findViewById(R.id.empty);
		emptyView.setOnClickListener(new ReloadClickListener(this));
		emptyView.setVisibility(View.GONE);
		
	    noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new RetryClickListener2(this));
	    noNetView.setVisibility(View.GONE);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}
	
	private void setupPager(){
		adapter = new TVListPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		
		tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));
		tabStrip.setViewPager(viewPager);
		
		selectInitialTag();
	}
	
	// the tag id follows the "|" in the channel position
	private void selectInitialTag(){
		// For a position "x|12", the tag "12" is compared with each category id, and the first
		// match becomes the current page. Nothing changes when there is no "|" or no match.
		if(!TextUtils.isEmpty(channelPosition)){
			int index = channelPosition.indexOf("|");
			if(index == -1){
				return;
			}
			String tag = channelPosition.substring(index + 1);
			if(!TextUtils.isEmpty(tag)){
				for (int i = 0; i < tagList.size(); i++){
					if(tagList.get(i) != null && tag.equals(tagList.get(i).id)){
						LogUtils.error("jdoe tv list quick, select tag id: " + tag + ", index: " + i);
						viewPager.setCurrentItem(i);
						break;
					}
				}
			}
		}
		
	}

	/**
	 * Resets the screen to loading before each request, so the empty and no-network views clicked
	 * to retry are hidden again.
	 */
	protected void loadData() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		noNetView.setVisibility(View.GONE);
		FilterListLoader.start(this, channelLocation, new TVListCategoryCallback(this));

	}

    public void onDataLoaded(DataResult dataResult){
    	if (this == null || isFinishing()) {
    		return;
    	}
    	loadingView.setVisibility(View.GONE);
    	channelData = dataResult;
    	List channelList = channelData.items;
		if (channelList == null || channelList.isEmpty()) {
			showStateView(TYPE_EMPTY);
			return;
		}
		tagList.clear();
		for (int i = 0; i < channelList.size() ; i++) {
			Category tag = (Category) channelList.get(i);
			// Keeps a category only when its id parses to a number above zero and its name and
			// type are non-empty. An id of "0" is dropped, for example.
			if (tag != null && ParseUtil.parseInt(tag.id) > 0 && !TextUtils.isEmpty(tag.name) && !TextUtils.isEmpty(tag.type)) {
				tagList.add(tag);
			}
		}
		if(tagList.isEmpty()){
			showStateView(TYPE_EMPTY);
		}else{
			// setupPager runs only after tagList is filled, because the start tab is looked up in
			// tagList.
			setupPager();
		}
	}

	public void onNetworkResult() {
		if (this == null || isFinishing()) {
			return;
		}
		loadingView.setVisibility(View.GONE);
        // A failure while the network is up is shown as empty content; otherwise the no-network
        // view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
			showStateView(TYPE_EMPTY);
		} else {
			showStateView(TYPE_NO_NET);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_list);
		// readIntent has to run before initViews, because the title bar uses the channel name it
		// looks up.
		readIntent();
		initViews();
		loadData();
	}
}
