/*
 * Click listener on the chat send button that hands off to LiveChatView.sendMessage.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final LiveChatView chatView;

    ChatSendClickListener(LiveChatView liveChatView) {
        chatView = liveChatView;
    }

    @Override
    public void onClick(View v) {
        chatView.sendMessage();
    }
}
