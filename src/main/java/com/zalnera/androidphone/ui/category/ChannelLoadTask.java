/*
 * Loads the category page off the calling thread and posts the outcome to the fragment's
 * loadHandler: what 0 with a PageData, or what 1 when the load returns null. With useCache set, it
 * first tries the local copy and stops there if one exists. Otherwise it loads through
 * getModuleLists, and a load made while onRefresh is set posts nothing.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.util.LogUtils;

class ChannelLoadTask implements Runnable {

    final ChannelCategoryFragment fragment;

    public ChannelLoadTask(ChannelCategoryFragment fragment, boolean useCache) {
        this.fragment = fragment;
        this.useCache = true;
        this.useCache = useCache;
    }

    private boolean useCache;

    @Override
    public void run() {
        // Checked before any work, so a task that runs after the activity is gone or finishing
        // does nothing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (useCache) {
            PageData data = DataService.get(fragment.context).getLocalData("app://aph.ixraren.com/v4/cate");
            if (data != null) {
                if (fragment.debugLog) {
                    LogUtils.info("zhangsan HomeFragment ChannelAsyncTask use cache success...");
                }
                fragment.usingCache = true;
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = data;
                fragment.loadHandler.sendMessage(msg);
                return;
            }
        }
        if (fragment.debugLog) {
            LogUtils.info("zhangsan HomeFragment ChannelAsyncTask load data...");
        }
        // Cleared before the load so that applyChannelData does not start another refresh for this
        // result.
        fragment.usingCache = false;
        PageData result = DataService.get(fragment.context).getModuleLists("app://aph.ixraren.com/v4/cate", fragment.onRefresh, fragment.notifyEnabled);
        // Fragment is refreshing no need to notify result
        if (fragment.onRefresh) {
            return;
        } else {
            if (result == null) {
                fragment.loadHandler.sendEmptyMessage(1);
            } else {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = result;
                fragment.loadHandler.sendMessage(msg);
            }
        }

    }
}
