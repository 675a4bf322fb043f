/*
 * Editor action listener for the chat input box that sends the typed message when the keyboard's
 * send action fires.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final LiveChatView chatView;

    ChatEditorActionListener(LiveChatView liveChatView) {
        chatView = liveChatView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            chatView.sendMessage();
        }
        // Returns true for every action id, so the editor treats any action as consumed, not just
        // send.
        return true;
    }
}
