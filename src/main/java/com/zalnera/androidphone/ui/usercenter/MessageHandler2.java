/*
 * Applies results posted to the message fragment, such as those from DeleteMessageTask, to its
 * screen. Every message first ends any pull-to-refresh or load-more animation, clears the loading
 * flag and hides the progress view. Code 18 then removes the deleted ids and reloads the list,
 * while 19 and 16 show the message object as a toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.usercenter.privatemsg.ActivityMessageAdapter;

import java.util.ArrayList;

/*
 * 消息中心处理
 */
class MessageHandler2 extends Handler {

    final ActivityMessageFragment activity;

    MessageHandler2(ActivityMessageFragment fragment) {
        activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.listView != null) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
        activity.loading = false;
        activity.progressView.setVisibility(View.GONE);
        switch (msg.what) {
            case 18: {
                activity.showLoading(false);
                activity.loading = false;
                if (activity.adapter != null && activity.adapter instanceof ActivityMessageAdapter) {
                    // msg.obj here is the same id list DeleteMessageTask sent with code 18.
                    activity.adapter.removeMessages((ArrayList) msg.obj);
                    activity.updateEditState(false);
                    // Paging goes back to 0 before loading, so the list is fetched again from the
                    // start after the removal.
                    activity.pageNo = 0;
                    activity.loadNextPage();
                }
                break;
            }
            case 19:
                // Concatenating with an empty string turns a null object into the text null rather
                // than throwing.
                ToastUtil.showShortMsg(activity.context, "" + msg.obj);
                break;
            case 16:
                ToastUtil.showShortMsg(activity.context, "" + msg.obj);
                break;
        }
    }
}
