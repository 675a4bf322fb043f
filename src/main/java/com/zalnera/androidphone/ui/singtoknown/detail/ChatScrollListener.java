/*
 * On every scroll state change, checks whether the list sits at its bottom. If it does, it follows
 * new messages and clears the unread count; otherwise it stops following. Per-frame scroll events
 * are ignored.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final BubbleChatView chatView;

    ChatScrollListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (chatView.isAtBottom()) {
            chatView.followLatest = true;
            chatView.clearUnread();
        } else {
            chatView.followLatest = false;
        }
    }
    
}
