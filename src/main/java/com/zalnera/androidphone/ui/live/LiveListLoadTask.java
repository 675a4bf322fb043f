/*
 * Background job that fetches one page of the live schedule list for a TVListFragment and reports
 * back through the fragment's handler. A message with what 0 carries a non-empty item list, and a
 * message with what 1 signals failure; TVListHandler turns these into onLoadSuccess or
 * onLoadFailed on the handler's thread.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ResultPage;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class LiveListLoadTask implements Runnable {
    ArrayList<ScheduleItem> result;
    int page;
    final TVListFragment owner;

    public LiveListLoadTask(TVListFragment owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // A listType of zero or less skips the request and falls through to the failure
            // message; the fragment leaves it at zero when its category has no type= part.
            if (owner.listType > 0) {
                // Requests 20 items for this page; totalCount is written here on the worker thread
                // and later read by hasLoadedAll.
                ResultPage resultPage = DataService.get(owner.context).getLiveList(20, page, owner.listType);
                if (resultPage != null) {
                    result = resultPage.getItems();
                    owner.totalCount = resultPage.getCount();

                    LogUtils.info("devlog tv list load page task, size: " + result.size() + ", total: " + owner.totalCount);

                    // An empty page is reported as a failure, not as a success with nothing to
                    // add.
                    if (result != null && !result.isEmpty()) {
                        Message msg = owner.handler.obtainMessage(0, result);
                        owner.handler.sendMessage(msg);
                        return;
                    }
                }
            }

            Message msg = owner.handler.obtainMessage(1);
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            LogUtils.error("" + e);
            // Any exception still sends the failure message, so the fragment clears its loading
            // flag.
            owner.handler.sendMessage(owner.handler.obtainMessage(1));
        }
    }
}
