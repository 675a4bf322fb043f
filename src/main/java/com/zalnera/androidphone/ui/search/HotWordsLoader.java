/*
 * Fetches hot search words for HotWordsView and reports the outcome to the view's handler by
 * message code: -1 when there is no network, 0 when no usable word list came back, and 1 carrying
 * the loaded data.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 热搜词加载
 */
class HotWordsLoader implements Runnable {

    final HotWordsView view;

    HotWordsLoader(HotWordsView hotWordsView) {
        this.view = hotWordsView;
    }

    @Override
    public void run() {

        if (!AppUtils.getInstance().isNetworkAvailable(this.view.context)) {
            view.handler.sendEmptyMessage(-1);
        } else {
            view.loading = true;
            // The fetch returns its result directly and stores it on the view. This Runnable
            // therefore blocks for the whole request.
            view.hotWords = DataService.get(this.view.context).getSearchHotWords();
            if (view.hotWords == null || view.hotWords.getTags() == null || view.hotWords.getTags().size() < 0) {
                view.handler.sendEmptyMessage(0);
            } else {
                // obtainMessage takes a pooled Message with what set to 1 and obj set to the hot
                // words.
                Message msg = this.view.handler.obtainMessage(1, this.view.hotWords);
                view.handler.sendMessage(msg);
            }
        }

    }
}
