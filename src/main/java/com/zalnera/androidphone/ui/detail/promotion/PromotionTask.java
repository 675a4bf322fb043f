/*
 * Fetches one promotion for a sid, vid and type in the background, run from the thread pool. The
 * result is posted to the loader's handler as message 0 with the Promotion, or as message 1 when
 * none came back or the fetch threw.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.os.Message;

import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.data.promotion.PromotionService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.live.CancellableTask;

class PromotionTask extends CancellableTask {
    final PromotionLoader loader;
    private String type;
    private String sid;
    private String vid;

    public PromotionTask(PromotionLoader loader, String sid, String vid, String type) {
        this.loader = loader;
        this.sid = sid;
        this.vid = vid;
        this.type = type;
    }

    @Override
    public void run() {

        try {
            // Without a network the task cancels itself and posts nothing, so the callback hears
            // neither onLoaded nor onEmpty.
            if (!NetworkUtils.isNetworkAvailable(loader.context)) {
                this.cancel();
                return;
            }
            Promotion Promotion = PromotionService.getInstance().fetch(loader.context, this.sid, this.vid, this.type);
            // If the task is cancelled during the fetch, the result is dropped without posting
            // anything.
            if (isCancelled()) {
                return;
            }

            if (Promotion != null) {
                Message msg = loader.handler.obtainMessage(0);
                msg.obj = Promotion;
                loader.handler.sendMessage(msg);
            } else {
                loader.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
            loader.handler.sendEmptyMessage(1);
        }
    }

}
