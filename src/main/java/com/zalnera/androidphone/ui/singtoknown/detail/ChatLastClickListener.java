/*
 * Jumps the chat list to the newest message, resets the unread count and resumes following new
 * messages. With no messages it does nothing.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class ChatLastClickListener implements View.OnClickListener {
    
    final BubbleChatView chatView;

    ChatLastClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }
    
    @Override
    public void onClick(View v) {
        if (chatView.messages.size() > 0) {
        	chatView.chatList.setSelection(chatView.messages.size() - 1);
            //重置未读数
            chatView.clearUnread();
            chatView.followLatest = true;
        }
    }
    
}
