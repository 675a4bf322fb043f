/*
 * Shows one category's live schedule as a paged pull-to-refresh list. onCreate reads the category
 * from the arguments and derives listType from its type string. onCreateView then reuses rows it
 * already holds, restores saved rows, or calls loadPage(1). loadPage starts a LiveListLoadTask on
 * ThreadPool, and its result returns through TVListHandler into onLoadSuccess or onLoadFailed. The
 * flags loading, refreshing, loadingMore and hasMore are shared with the scroll and refresh
 * listeners, and loading lets only one request run at a time.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class TVListFragment extends Fragment {
    Context context;

    private View rootView;
    PullToRefreshListView listView;
    private View loadingView;
    private View emptyView;

    Category category;
    int listType;
    /**
     * Count of pages loaded so far. Zero means nothing has loaded, which onLoadFailed uses to
     * decide whether to show the empty view; TVListHandler increments it before onLoadSuccess.
     */
    int currentPage = 0;
    /**
     * Total item count reported with each page; hasLoadedAll treats zero or less as everything
     * loaded.
     */
    int totalCount;
    final private int defaultPage = 2;
    private TVListAdapter adapter;
    private LiveListLoadTask loadTask;

    boolean refreshing;
    /**
     * loading blocks loadPage until onLoadSuccess or onLoadFailed clears it.
     */
    boolean loading;
    /**
     * hasMore gates the scroll listener; it stays false until a load succeeds.
     */
    boolean hasMore = false;

    LiveReserveDao alarmDatabase;
    boolean loadingMore = false;
    View footerView;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; LiveListLoadTask
     * posts to it from the worker thread.
     */
    Handler handler = new TVListHandler(this);

    /**
     * Bundle keys shared by onSaveInstanceState and onCreateView to keep the rows, page and total
     * across recreation.
     */
    private String saveDataKey = "key_save_data";
    private String saveCurrentPageKey = "key_save_current_page";
    private String saveTotalCountKey = "key_save_total_count";

    void loadPage(int page) {
        // A second call while a request runs is dropped.
        if (loading) {
            return;
        }

        // A plain load, such as the first page or an empty-view retry, locks pull-to-refresh and
        // scroll paging until onLoadSuccess re-enables them; refresh and load-more leave them as
        // they are.
        if (!refreshing && !loadingMore) {
            listView.setPullRefreshEnable(false);
            hasMore = false;
        }

        LogUtils.info("devlog TVListFragment loadpage: " + category.name);

        // The full-screen spinner is shown only for a first-page load that is not a pull refresh,
        // because a refresh shows its own header.
        if (page == 1 && !refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }

        emptyView.setVisibility(View.GONE);
        loading = true;
        loadTask = new LiveListLoadTask(this, page);
        // The task runs off the main thread; loading stays true until the handler calls
        // onLoadSuccess or onLoadFailed.
        ThreadPool.add(loadTask);
    }

    /**
     * Inflates the layout and wires the empty view, list, footer and listeners. An existing
     * adapter is reused, so its rows survive a view rebuild.
     */
    private void setupView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_tv_list, null);

        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        emptyView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        // The list's built-in load-more is off; paging comes from LoadMoreScrollListener and the
        // custom footer.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(itemClickListener);
        // Called before setAdapter, because on older Android versions ListView rejects footers
        // added after an adapter is set.
        setupFooter();

        if (adapter == null) {
            adapter = new TVListAdapter(context);
        }
        listView.setAdapter(adapter);

        listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * True when the reported total is not positive or the adapter already holds that many rows;
     * e.g. totalCount 45 with 40 rows gives false, and with 45 rows gives true.
     */
    final boolean hasLoadedAll() {
        return totalCount <= 0 || adapter.getItems().size() >= totalCount;
    }

    /**
     * Wraps the footer in a centring LinearLayout and adds the wrapper; later only footerView's
     * visibility changes, so the wrapper row stays in the list.
     */
    private void setupFooter() {
        footerView = View.inflate(context, R.layout.category_list_footer, null);
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(footerView);

        TextView textView = (TextView) footerView.findViewById(R.id.category_footer_text);
        textView.setText(R.string.loading);
        listView.addFooterView(wrapper);
        footerView.setVisibility(View.GONE);
    }

    protected void onLoadFailed() {
        // The result can arrive after the host activity is gone or finishing, and then the views
        // are left alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }

        if (loadingMore) {
            footerView.setVisibility(View.GONE);
            loadingMore = false;
        }

        // When pages are already shown, the rows stay and a toast appears only if offline. When
        // nothing has loaded, the tappable empty view is shown instead.
        if (currentPage > 0) {
            LogUtils.info("devlog tv list " + category.name + " load data fail, current page > 0");
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_err);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            // For a first load, pull-to-refresh was disabled in loadPage and is not re-enabled
            // here, which leaves this view as the way to retry.
            emptyView.setVisibility(View.VISIBLE);
        }

        LogUtils.debug("devlog channel list load data fail: " + category.name + ", current page: " + currentPage);
        loadingView.setVisibility(View.GONE);
        // Cleared last so that loadPage can run again.
        loading = false;
    }

    protected void onLoadSuccess(ArrayList<ScheduleItem> result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Re-enables the refresh and scroll paging that loadPage locked for plain loads.
        listView.setPullRefreshEnable(true);
        hasMore = true;

        // A refresh replaces the old rows only when new ones arrived, and it resets currentPage
        // because the handler had just incremented the old count; e.g. 3 pages shown, the handler
        // makes it 4, and the refresh sets it to 1.
        if (refreshing) {
            if (result != null && !result.isEmpty()) {
                adapter.clearItems();
                this.currentPage = 1;
            }
            listView.stopRefresh();
            refreshing = false;
        }

        if (loadingMore) {
            footerView.setVisibility(View.GONE);
            loadingMore = false;
        }

        loadingView.setVisibility(View.GONE);
        // Appends the rows; for load-more this extends the list, and on restore it fills the empty
        // adapter.
        adapter.addItems(result);

        LogUtils.debug("devlog tv list load success: " + category.name + ", current page: " + currentPage + ", data size: " + adapter.getItems().size());
        loading = false;
    }

    public final AdapterView.OnItemClickListener itemClickListener = new TVListItemClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for views, toasts, the DAO and the task's
        // DataService call.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            category = (Category) arguments.getSerializable("extra_key_tag");
            // Takes everything after the first five characters, so a type of "type=3" gives "3";
            // without type=, listType stays 0 and LiveListLoadTask reports failure without making
            // a request.
            if (category != null && !TextUtils.isEmpty(category.type) && category.type.indexOf("type=") != -1) {
                listType = ParseUtil.parseInt(category.type.substring("type=".length()));
            }
        }
        // Reservation DAO used by the item click listener to update a matching reservation when a
        // row is opened.
        alarmDatabase = new LiveReserveDao(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupView(inflater);

        // A surviving instance that already holds rows shows them again without reloading.
        if (!adapter.getItems().isEmpty()) {
            loadingView.setVisibility(View.GONE);
            return rootView;
        }

        // Restored rows skip the network: the page and total come back from the bundle, and
        // onLoadSuccess appends the rows and re-enables refresh.
        if (savedInstanceState != null) {
            ArrayList<ScheduleItem> items = (ArrayList<ScheduleItem>) savedInstanceState.getSerializable(saveDataKey);
            if (items != null && !items.isEmpty()) {
                currentPage = savedInstanceState.getInt(saveCurrentPageKey);
                totalCount = savedInstanceState.getInt(saveTotalCountKey);
                onLoadSuccess(items);
                return rootView;
            }
        }
        loadPage(1);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty lists are saved, so a fragment with no rows reloads from page one after
        // recreation.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            outState.putSerializable(saveDataKey, adapter.getItems());
            outState.putInt(saveCurrentPageKey, currentPage);
            outState.putInt(saveTotalCountKey, totalCount);
        }
    }

}
