/*
 * Shows a list of price plans for the price code given in its arguments. onCreateView either shows
 * prices already held or starts a PriceLoadTask on ThreadPool. The task fills prices and posts to
 * handler, whose messages either call showPrices or reveal the empty view. prices, the views and
 * handler are package-visible so the task and the handler can reach them.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * 会员价格List碎片
 * 
 */
public class VipFragment extends Fragment {
    private String priceCode;
    ArrayList<PricePlan> prices;
    private VIPListAdapter adapter;
    Activity activity;
    ListView listView;
    View loadingView;
    View emptyView;
    private PriceLoadTask loadTask;
    final Handler handler = new VipFragmentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because VipFragmentHandler checks it before touching any view, and
        // loadPrices uses it for the network check.
        activity = this.getActivity();
        Bundle args = this.getArguments();
        if (args != null) {
            priceCode = args.getString("pricecode");
        }
    }

    private void bindViews(View layout) {
        listView = ((ListView) layout.findViewById(R.id.price_listview));
        loadingView = layout.findViewById(R.id.price_loading);
        emptyView = layout.findViewById(R.id.price_empty_tip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.buy_vip_fragment, null);
        this.bindViews(layout);
        // When the view is rebuilt after prices were loaded, they are shown at once with no new
        // request.
        if (this.prices != null) {
            showPrices();
        } else {
            loadPrices();
        }
        return layout;
    }

    private void loadPrices() {
        // Without a network only a toast is shown: the loading view stays hidden and no task is
        // queued.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            // loadTask is never reset here, so at most one load starts per fragment instance, even
            // across view rebuilds.
            if (this.loadTask == null) {
                loadingView.setVisibility(View.VISIBLE);
                loadTask = new PriceLoadTask(this, this, this.priceCode);
                ThreadPool.add(loadTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public VIPListAdapter getAdapter() {
        return this.adapter;
    }

    protected void showPrices() {
        loadingView.setVisibility(View.GONE);
        adapter = new VIPListAdapter(activity, this.prices);
        this.listView.setAdapter(adapter);
    }

}
