/*
 * Shows the user's credit-point records in a pull-to-refresh list. A load starts from onResume
 * when the adapter is empty, or from a pull-to-refresh. loadRecords checks the network and hands a
 * CreditRecordLoader to the thread pool. The loader posts its result to a CreditRecordHandler,
 * which fills the adapter and clears the loading and refreshing flags. Load-more is switched off,
 * and its callback does nothing.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

public class CreditRecordFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener {


    Context context = null;
    private View rootView = null;
    PullToRefreshListView listView = null;
    CreditRecordAdapter adapter = null;
    View progressBar = null;
    /**
     * These flags keep loads from overlapping; CreditRecordHandler resets both on every message it
     * handles.
     */
    boolean loading = false;
    boolean refreshing = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new CreditRecordHandler(this);


    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.score_record_list);
        progressBar = view.findViewById(R.id.score_record_pb);
        adapter = new CreditRecordAdapter(this.context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setPullAndRefreshListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // The inflated view is kept and reused across calls, so the views and the adapter are
        // created once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score_record, container, false);
            initViews(rootView);
        }
        // A reused root view may still be attached to an earlier container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            if (adapter.isEmpty()) {
                loadRecords();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!loading && !refreshing) {
            refreshing = true;
            loadRecords();
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**********************************************
     * private methods
     *************************************************/
    private void loadRecords() {
        if (loading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without a network no loader runs; message 16 makes the handler toast the error
            // string and reset the flags.
            handler.sendMessage(handler.obtainMessage(16, this.getString(R.string.network_err)));
        } else {
            // The progress bar is shown only for loads that were not started by a pull-to-refresh.
            if (!refreshing) {
                progressBar.setVisibility(View.VISIBLE);
            }
            ThreadPool.add(new CreditRecordLoader(this));
        }
    }
}
