/*
 * Applies a page-load outcome to MessageLayout on the handler's thread. Every outcome ends the
 * pull animations and sets the empty view from the group count.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

/**
 * 刷新列表：what 为 0 时是第一页，1 是后面的页，2 是加载失败
 */
class MessageHandler extends Handler {
    final MessageLayout layout;

    MessageHandler(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both animations stop whatever the outcome, so the list never stays spinning.
        layout.listView.stopRefresh();
        layout.listView.stopLoadMore();
        if (msg.what == 2) {
            // On failure the groups already shown are kept; only the empty view's icon and text
            // change.
            layout.emptyImage.setImageResource(R.drawable.no_net);
            layout.emptyText.setText(R.string.message_load_failed);
        } else {
            layout.adapter.notifyDataSetChanged();
            layout.emptyText.setText(R.string.message_empty);
            // More pages load only while the server gives a next token.
            layout.listView.setPullLoadEnable(!TextUtils.isEmpty(layout.nextToken) && !"0".equals(layout.nextToken));
        }
        layout.emptyView.setVisibility(layout.itemGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
