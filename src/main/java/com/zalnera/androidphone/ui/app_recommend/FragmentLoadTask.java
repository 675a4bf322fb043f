/*
 * Runs off the main thread for AppMustListFragment. The extra true argument asks for the list with
 * its section names. On success the result goes into fragment.tempData before message 1 is posted,
 * and FragmentHandler promotes it to recommendData.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppRecommendResult;

/**
 * Loads the must-have list (list id 1) with its section names, then posts 1 (loaded) or 17
 * (failed) unless cancelled meanwhile.
 */
class FragmentLoadTask implements Runnable {
    final AppMustListFragment fragment;
    volatile boolean cancelled;

    FragmentLoadTask(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // fragment.context is read on this worker thread. The task needs the fragment to have a
        // context when it runs.
        AppRecommendResult result = DataService.get(fragment.context).getAppMustRecomList(fragment.context,
                DataService.getReleaseChannel(), "aphone", "1", true);
        // Checked after the network call, so a cancelled task wastes the request but leaves
        // tempData and the handler untouched.
        if (cancelled) {
            return;
        }
        if (result != null && !"0".equals(result.getResult())) {
            fragment.tempData = result;
            fragment.handler.sendEmptyMessage(1);
        } else {
            fragment.handler.sendEmptyMessage(17);
        }
    }
}
