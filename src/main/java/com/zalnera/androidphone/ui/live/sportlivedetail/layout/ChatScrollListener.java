/*
 * Watches the chat list's scroll state and, once scrolling stops, decides whether new messages
 * should keep the list pinned to the bottom. It also trims the oldest messages whenever the list
 * is pinned and nearly full.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final LiveChatView chatView;

    ChatScrollListener(LiveChatView liveChatView) {
        chatView = liveChatView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled, so the decision is made once, after a fling or drag
            // has fully ended.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (chatView.isAtBottom()) {
                    // At the bottom, auto-scroll is re-enabled with a cap of 200; scrolled up,
                    // auto-scroll is off and the cap is set to 0, which also skips the trimming
                    // below.
                    chatView.autoScroll = true;
                    chatView.messages.setMaxSize(200);
                } else {
                    chatView.autoScroll = false;
                    chatView.messages.setMaxSize(0);
                }
                // With a cap of 200 the threshold is 200 / 4 * 3 = 150, so at 151 or more messages
                // removeRange(0, 50) drops the oldest entries and the adapter is told to refresh.
                if (chatView.messages.getMaxSize() > 0 &&
                        chatView.messages.size() > (chatView.messages.getMaxSize() / 4 * 3)) {
                    chatView.messages.removeRange(0, chatView.messages.getMaxSize() / 4);
                    chatView.chatAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
