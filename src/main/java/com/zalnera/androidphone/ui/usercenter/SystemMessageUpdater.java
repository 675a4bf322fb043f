/*
 * Applies one page-load result to SystemMessageFragment on the UI thread, and first ends every
 * loading state. On success it appends the records, clearing the adapter first when pageIndex is
 * 0, then advances pageIndex and leaves edit mode. On failure it shows a parse-error or
 * network-error toast, depending on connectivity.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

class SystemMessageUpdater implements Runnable {
    final SystemMessageFragment fragment;
    final boolean success;
    final List records;

    SystemMessageUpdater(SystemMessageFragment systemMessageFragment, boolean success, List list) {
        this.fragment = systemMessageFragment;
        this.success = success;
        this.records = list;
    }

    @Override
    public void run() {
        fragment.showLoading(false);
        fragment.loading = false;
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        if (success && records != null) {
            if (fragment.pageIndex == 0) {
                fragment.adapter.clear();
            }
            fragment.adapter.addMessages(records);
            // The edit listener is told about the adapter only on the first successful load.
            if (fragment.firstLoad) {
                fragment.editListener.onAdapterChanged(fragment.adapter);
                fragment.firstLoad = false;
            }
            fragment.pageIndex++;
            fragment.exitEditMode();
            fragment.messages = records;
            // A full page suggests more remain: with pageSize 20, a page of 20 records keeps
            // load-more going, while 7 stops it.
            fragment.hasNextPage = records.size() >= fragment.pageSize;
        } else {
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ToastUtil.showShortMsg(fragment.getActivity(), fragment.getString(R.string.hit_prase_json_failure));
            } else {
                ToastUtil.showShortMsg(fragment.getActivity(), fragment.getString(R.string.network_err));
            }
        }
    }
}
