/*
 * Starts promotion loads for a detail page and brings the results back through a handler.
 * requestPromotion replaces any running task and callback, so only the latest request's result
 * reaches a callback.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

public class PromotionLoader {

    Context context;
    PromotionTask task = null;
    PromotionCallback callback = null;
    private String currentVid = null;

    /**
     * Created on the thread that constructs the loader, so results are delivered on that thread's
     * looper.
     */
    final Handler handler = new PromotionHandler(this);

    public PromotionLoader(Context context) {
        this.context = context;
    }


    public int normalizeType(int type) {
        if (type == 0 || type == 1) {
            return type;
        }
        return -1;
    }

    public void requestPromotion(String sid, String vid, String type, PromotionCallback callback) {
        // An empty vid, or the vid already requested, does nothing. Since currentVid is never
        // reset, asking again for the same vid never reloads.
        if (!TextUtils.isEmpty(vid) && (currentVid == null || !currentVid.equals(vid))) {
            if (task != null) {
                task.cancel();
            }
            currentVid = vid;
            this.callback = callback;
            task = new PromotionTask(this, sid, vid, type);
            ThreadPool.add(task);
            LogUtils.debug("getPromotion_sid=" + sid + ",type=" + type + ",vid=" + vid);
        }
    }
}
