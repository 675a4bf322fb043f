/*
 * Shows the game live schedule in a pull-to-refresh list with pinned section headers. onCreate
 * builds the adapter, then the views, then calls loadData, which queues a LiveSectionLoader for
 * "game" on the ThreadPool. Results come back through showGames, which flattens a map of section
 * names to programs into header and row items, or through showLoadError. The refreshing flag is
 * shared by these paths so that during a pull refresh the old rows are cleared only when the
 * refresh ends.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.model.ScheduleGroup;

import java.util.ArrayList;
import java.util.Map;

public class GameLiveActivity extends FragmentActivity {
	
	private TitleBar titleBar;
	private PinnedPullToRefreshListView listView;
	private View loadingView;
	private View emptyView;
	
	private GameListAdapter adapter;
	
	//是否正在刷新中
	boolean refreshing = false;
	final Handler handler = new GameLiveHandler(this);

    /**
     * 初始化UI组件 
     */
    private void initViews() {
    	setContentView(R.layout.activity_game_live);
    	
		loadingView = findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.empty);
		emptyView.setOnClickListener(new GameLiveRetryListener(GameLiveActivity.this));
		emptyView.setVisibility(View.GONE);
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setRightIcon(R.drawable.titlebar_search,
				new GameLiveSearchListener(this));
		
		listView = (PinnedPullToRefreshListView)findViewById(R.id.listview);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// initAdapter must already have run, or the list would get a null adapter.
		listView.setAdapter(adapter);
		
		listView.setPullAndRefreshListViewListener(new GameLiveRefreshListener(this));
    }
    
    /**
     * 初始化适配器
     * @param savedInstanceState
     */
    private void initAdapter(Bundle savedInstanceState){
    	
    	refreshing = false;

    	adapter = new GameListAdapter(this);
    }
    
    /**
     * 展示直播列表
     */
    void showGames(Map<String,ArrayList<Program>> games){
    	// During a pull refresh the old rows stay on screen until fresh data arrives, and are
    	// cleared here just before the new items are added.
    	if(refreshing){
    		adapter.clearItems();
    		listView.stopRefresh();
    	    refreshing = false;
    	
    	}
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		
		ArrayList<ScheduleGroup> items = buildItems(games);
		adapter.addItems(items);
    }
    
    private ArrayList<ScheduleGroup> buildItems(Map<String,ArrayList<Program>> games) {
    	ArrayList<ScheduleGroup> items = null;
		// Null or empty input yields null, which addItems ignores, so the list is left as it was.
		if (games != null && !games.isEmpty()) {

			items = new ArrayList<ScheduleGroup>();

			// Each entry with a non-empty name becomes one header followed by one row per non-null
			// program, in the map's iteration order; e.g. "Cup" with [p1, null, p2] adds three
			// items. Entries with an empty name are dropped together with their programs.
			for (Map.Entry<String,ArrayList<Program>> competition : games.entrySet()) {

				String key = competition.getKey();
				
				ArrayList<Program> value = competition.getValue();

				if (!TextUtils.isEmpty(key)) {

					ScheduleGroup group = new ScheduleGroup();
					group.id = 0;
					group.name = key;
					items.add(group);
					

					// 专场项目
					if (value != null && !value.isEmpty()) {

						for (Program detail : value) {
							if (detail != null) {
								group = new ScheduleGroup();

								group.id = 1;
								group.detail = detail;
								items.add(group);
							}
						}
					}
				}
			}
		}

		return items;
	
	}
  
    
    /**
     * 加载直播列表
     */
    final void loadData() {
		// A normal load empties the list at once, while a pull refresh keeps it until showGames.
		if (!refreshing) {
			adapter.clearItems();
		}
		emptyView.setVisibility(View.GONE);
		ThreadPool.add(new LiveSectionLoader(this,"game"));
	}

	final void showLoadError() {
		if (refreshing) {
			listView.stopRefresh();
		    refreshing = false;
		
		}
		loadingView.setVisibility(View.GONE);
		// The empty view appears only when no rows remain, so a failed refresh keeps the earlier
		// data; the network toast shows only when no network is available.
		if(adapter == null || adapter.getCount() ==0){
			if (!NetworkUtils.isNetworkAvailable(this))
				ToastUtil.showShortMsg(this, R.string.network_error);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
    
    @Override
    public void onBackPressed() {
    	BipManager.getInstance(this).setReferPage();
		super.onBackPressed();
	}
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// initAdapter must run before initViews, which attaches the adapter, and loadData needs
    	// both.
    	this.initAdapter(savedInstanceState);
    	this.initViews();
    	this.loadData();
    }
}
