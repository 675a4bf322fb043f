/*
 * When the input dialog closes, copies its text back into the chat view's inline input, so a draft
 * typed in the dialog stays visible.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.DialogInterface;

class ChatDismissListener implements DialogInterface.OnDismissListener {
    
    final BubbleChatView chatView;

    ChatDismissListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        String text = chatView.dialog.getInputText();
        chatView.inputView.setText(text);
    }
    
}
