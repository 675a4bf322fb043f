/*
 * Click listener that dismisses the chat dialog it was built with; LiveChatDialog attaches it to
 * its close view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class ChatCloseClickListener implements View.OnClickListener {
    final LiveChatDialog dialog;

    ChatCloseClickListener(LiveChatDialog liveChatDialog) {
        dialog = liveChatDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
