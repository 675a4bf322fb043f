/*
 * Applies one page of list results to ActivityMessageFragment. Whatever the outcome, it ends the
 * fragment's loading state and stops both the refresh and the load-more animations first.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

class ListLoadResultRunnable implements Runnable {

    final ActivityMessageFragment fragment;
    final boolean refresh;
    final List items;

    ListLoadResultRunnable(ActivityMessageFragment fragment, boolean refresh, List items) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {

        fragment.showLoading(false);
        fragment.loading = false;

        fragment.refreshView.stopLoadMore();
        fragment.refreshView.stopRefresh();

        // Items are applied only when refresh is true and items is non-null. Otherwise a toast
        // shows a parse-failure text if the network is available, or a network error text if it is
        // not.
        if (refresh && items != null) {
            // Page 0 is a fresh load, so old rows are cleared before adding; later pages append.
            // pageNo then advances by one.
            if (fragment.pageNo == 0) {
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(items);
            fragment.pageNo++;

            fragment.updateEditState();
            // enabled works as a one-shot flag: the listener receives the adapter only on the
            // first page applied while it is true.
            if (fragment.enabled) {
                fragment.listener.onAdapterSelected(fragment.adapter);
            }
            fragment.enabled = false;

            // A full page means more may follow. With pageSize 20, 20 items sets hasMore to true
            // and 12 items sets it to false.
            fragment.hasMore = items.size() >= fragment.pageSize;
        } else if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtil.showShortMsg(fragment.getActivity(),
                    fragment.getString(R.string.hit_prase_json_failure));
        } else {
            ToastUtil.showShortMsg(fragment.getActivity(), fragment.getString(R.string.network_err));
        }
    }
}
