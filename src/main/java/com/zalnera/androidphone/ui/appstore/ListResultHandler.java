/*
 * Receives page results for AppChinaListActivity and updates its offset, result lists and
 * load-more state, then hides the loading view.
 */
package com.zalnera.androidphone.ui.appstore;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.appchina.entity.AppListResult;
import com.zalnera.androidphone.nubia.R;

class ListResultHandler extends Handler {
    final AppChinaListActivity activity;

    ListResultHandler(AppChinaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            AppListResult result = (AppListResult) msg.obj;
            // An empty page turns load-more off. Only an empty first page of a search shows the
            // no-results toast.
            if (result.getListSize() == 0) {
                activity.listView.setPullLoadEnable(false);
                if (activity.offset == 0 && activity.from == 1) {
                    Toast.makeText(activity, R.string.appchina_search_null,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // A search page reports where the next one starts, while a category page advances
                // by the number of items received. For example, offset 20 plus a page of 10 gives
                // 30.
                if (activity.from == 1) {
                    activity.offset = result.getNextIndexStart();
                } else if (activity.from == 2) {
                    activity.offset += result.getListSize();
                }
                activity.results.addAll(result.getList());
                activity.allResults.addAll(result.getList());
                activity.refreshList();
                // A page shorter than 10, the size startLoad requests, is taken as the last one.
                if (result.getListSize() < 10) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
            }
            break;
        }
        // The loading view is hidden for every message, whatever its what value.
        activity.loadingView.setVisibility(View.GONE);
    }
}
