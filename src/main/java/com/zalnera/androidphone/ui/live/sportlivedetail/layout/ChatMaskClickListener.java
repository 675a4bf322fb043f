/*
 * Click listener that dismisses the chat dialog; LiveChatDialog attaches it to the mask view above
 * the chat.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class ChatMaskClickListener implements View.OnClickListener {
    final LiveChatDialog dialog;

    ChatMaskClickListener(LiveChatDialog liveChatDialog) {
        dialog = liveChatDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
