/*
 * Builds the hot-apps tab: a two-column list, and under it an expanded category list. One worker
 * job fetches list "2" and then the categories, and hands each result to the fragment's handler as
 * a message. A broadcast receiver and the handler's message 2 re-render the rows when a package or
 * download changes. The view tree, the load and the receiver registration are created once per
 * fragment instance and reused when the view is re-created.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.appchina.api.CategoryListApi;
import com.zalnera.android.data.appchina.entity.AppCategory;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.appstore.AppChinaCategoryAdapter;

import java.util.ArrayList;

/**
 * 热门应用: the hot list (list id 2) in two columns, with install state kept current by package and
 * download broadcasts, and below it the AppChina categories, every group expanded.
 */
public class AppHotFragment extends Fragment {

    /**
     * Taken from getActivity in onCreate. The worker and the receiver registration both use it, so
     * onCreate must run before onCreateView.
     */
    private Context context;
    private View rootView;
    private View loadingView;
    private ListView listView;
    private AppHotListAdapter adapter;
    private ExpandableListView categoryListView;

    /**
     * 1: the list loaded is shown. 2: rows are rebound. 3: the categories loaded are shown. 17: no
     * network or no data.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the loaded AppRecommendResult for 1 and the category list for 3.
            // Messages 2 and 17 carry nothing.
            if (msg.what == 1) {
                loadingView.setVisibility(View.GONE);
                adapter.setData((AppRecommendResult) msg.obj);
                adapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                adapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                // The cast holds because the worker's only message 3 sends the list it got from
                // CategoryListApi.
                ArrayList<AppCategory> groups = (ArrayList<AppCategory>) msg.obj;
                categoryListView.setAdapter(new AppChinaCategoryAdapter(context, groups));
                // Every group is opened once, right after the adapter is set, so category children
                // show without a tap. A later message 3 would replace the adapter and expand
                // again.
                for (int i = 0; i < groups.size(); i++) {
                    categoryListView.expandGroup(i);
                }
            } else if (msg.what == 17) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Whatever the broadcast, the receiver funnels it into message 2, so all rebinding goes
     * through the handler.
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView. When the fragment returns from the back stack, this
        // branch is skipped, so the network load and the receiver registration happen once per
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.app_hot_layout, null);
            loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
            listView = (ListView) rootView.findViewById(R.id.app_list);
            categoryListView = (ExpandableListView) rootView.findViewById(R.id.appchina_category_list);
            // The adapter starts on an empty result so the list has an adapter before any data
            // arrives. Message 1 later swaps in the real data.
            adapter = new AppHotListAdapter(context, new AppRecommendResult());
            listView.setAdapter(adapter);
            loadingView.setVisibility(View.VISIBLE);
            // Both fetches run one after the other on the pool thread. The category request starts
            // only after the hot-list call returns, whether that call succeeded or not.
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    AppRecommendResult result = DataService.get(context).getAppMustRecomList(context,
                            DataService.getReleaseChannel(), "aphone", "2");
                    // A null result or a result code of "0" counts as failure. Message 17 hides
                    // the spinner and shows the network-error toast.
                    if (result != null && !"0".equals(result.getResult())) {
                        handler.obtainMessage(1, result).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(17);
                    }
                    ArrayList<AppCategory> categories = new CategoryListApi().fetchCategoryList();
                    // A null category list posts nothing, so the category section stays empty with
                    // no toast.
                    if (categories != null) {
                        handler.obtainMessage(3, categories).sendToTarget();
                    }
                }
            });
            try {
                IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package add and remove broadcasts carry a package: data URI, which the filter
                // needs a matching scheme to accept.
                filter.addDataScheme("package");
                context.registerReceiver(packageReceiver, filter);
            } catch (IllegalArgumentException e) {
                LogUtils.error("e.getMessage:" + e.getMessage());
            }
        }
        // A view may have only one parent. The cached rootView is detached from its previous
        // container before it is returned for reuse.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happened once in onCreateView. An IllegalArgumentException from
        // unregistering, raised when the receiver is not registered, is logged rather than thrown.
        try {
            context.unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
}
