package com.zalnera.androidphone.ui.detail.layout.star;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StarDetail;
import com.zalnera.android.util.LogUtils;

// 明星详情请求线程
class StarInfoLoadTask implements Runnable {
    /**
     * Fetches star detail and posts the result to presenter. A what of 1 carries the detail and 2
     * marks failure. arg1 holds requestCount as read when the task is created.
     */
    StarInfoLoadTask(StarDetailView detailView) {
        this.detailView = detailView;
        this.requestCount = detailView.requestCount;
    }

    @Override
    public void run() {
        try {
            StarDetail detail = DataService.get(detailView.context)
                    .getStarDetailInfoById(detailView.starId);
            Message msg = Message.obtain();
            msg.obj = detail;
            msg.arg1 = requestCount;
            msg.what = 1;
            detailView.presenter.sendMessage(msg);
        } catch (Exception ex) {
            LogUtils.error("get star info error");
            Message msg = Message.obtain();
            msg.arg1 = requestCount;
            msg.what = 2;
            detailView.presenter.sendMessage(msg);
        }
    }

    final StarDetailView detailView;
    final int requestCount;
}
