/*
 * Lists apps from either a keyword search or a single category, chosen by the from extra. Apps are
 * loaded ten per page on worker threads. Each page arrives through ListResultHandler, which
 * appends it to results and allResults, advances offset and calls refreshList. Pulling to load
 * more calls startLoad again with the updated offset. A receiver for download and package
 * broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.appchina.entity.AppCategory;
import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class AppChinaListActivity  extends BaseActivity {
	
	PullToRefreshListView listView;
    private AppChinaListAdapter adapter;
    View loadingView;
    private TextView titleView;
    private String searchKeyword;
	private AppCategory category;
	int from;//1.搜索 2.分类。
	private AppChinaListFetchThread categoryTask;
    private AppChinaSearchThread searchTask;
    /**
     * Start index of the next page. ListResultHandler advances it after each non-empty page, and
     * startLoad hands the current value to each new worker.
     */
    int offset = 0;
    /**
     * This is the list the adapter displays, since initViews passes it to setItems. Appending to
     * it and calling refreshList shows the new rows.
     */
    ArrayList<AppInfo> results = new ArrayList<AppInfo>();
    ArrayList<AppInfo> allResults = new ArrayList<AppInfo>();

    private boolean firstLoad = true;

    /**
     * The first call attaches the adapter, and onResume normally makes that call. Later calls
     * notify the adapter. The first of those also sets the empty view and a 1-pixel divider in
     * place of the null divider set in initViews.
     */
    final void refreshList() {
        if (adapter != null) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                if (firstLoad) {
                    listView.setEmptyView(findViewById(R.id.no_data_empty_view));
                    firstLoad = false;
                    listView.setDivider(getResources().getDrawable(R.color.v4_app_market_line_color));
                    listView.setDividerHeight(1);
                }
            }
        }
    }
	
	private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.appchina_list_view);
        // Only load-more is enabled, and ListResultHandler turns it off once a short or empty page
        // arrives.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setDivider(null);
        adapter = new AppChinaListAdapter(this);
        // The adapter keeps a reference to results, so pages appended there appear on the next
        // notify.
        adapter.setItems(results);
        listView.setPullAndRefreshListViewListener(new ListLoadMoreListener(this));
		loadingView = findViewById(R.id.loading_view);
		titleView = (TextView) findViewById(R.id.appchina_list_title);
	}
	
	private void readIntentAndLoad() {
		Bundle extras = getIntent().getExtras();
		// from selects both the title and the loader. Values other than 1 or 2 set no title, and
		// startLoad then starts nothing.
		from = extras.getInt("appchina_list_from");
        switch (from) {
		case 1:
			titleView.setText(R.string.search_result_title);
			searchKeyword = extras.getString("appchina_search");
			break;
		case 2:
			category = (AppCategory) extras.getSerializable("appchina_category");
			titleView.setText(category.getName());
			break;
		}
        startLoad();
	}

	/**
	 * Each call creates and starts a new worker for the current offset with page size 10. It runs
	 * once from readIntentAndLoad and again on each load-more.
	 */
	final void startLoad() {
        switch (from) {
		case 1:
			searchTask = new AppChinaSearchThread(this, this, searchKeyword, offset, 10);
			searchTask.start();
			break;
		case 2:
			categoryTask = new AppChinaListFetchThread(this, this, category.getId(),
                    offset, 10);
			categoryTask.start();
			break;
		}
	}

	/**
	 * Returns a copy of the list without the apps whose package is installed, or null for null
	 * input. getPackageInfo throws for an unknown package, and that app stays in the copy. After a
	 * removal i steps back, so the element shifted into slot i is checked next. For example,
	 * removing index 2 of [a,b,c,d] checks d at index 2.
	 */
	public ArrayList<AppInfo> filterInstalledApps(ArrayList<AppInfo> candidateApps) {
		if (candidateApps == null) {
			return null;
		}
		ArrayList<AppInfo> resultApps = new ArrayList<AppInfo>();
		resultApps.addAll(candidateApps);
		for (int i = 0; i < resultApps.size(); i++) {
			AppInfo app = resultApps.get(i);    	
			try {
				getPackageManager().getPackageInfo(app.getPackageName(), 0);
				try {
					resultApps.remove(i);
					--i;
				} catch (Exception e) {	
				}
			} catch (Exception e) {
			}
		}
		return resultApps;
	}

	/**
	 * Created as a field, so it exists before onCreate starts the first load. It is bound to the
	 * thread that constructs the activity.
	 */
	Handler handler = new ListResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appchina_list_activity);
		initViews();
		readIntentAndLoad();
        try {
            // Because the filter declares the package scheme, only broadcasts carrying a package
            // data URI match, and that includes the custom download action.
            IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            registerReceiver(packageReceiver, filter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:"+e.getMessage());
        }
	}

    /**
     * Built when the activity is constructed. The same instance is registered in onCreate and must
     * be the one passed to unregisterReceiver.
     */
    private final BroadcastReceiver packageReceiver = new AppChinaPackageReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // This throws IllegalArgumentException if registration failed in onCreate, and the
            // exception is caught and logged.
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:"+e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
