/*
 * Clears both the dialog's input field and the inline input view, so both copies of the draft
 * become empty together.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class ChatClearClickListener implements View.OnClickListener {

    final BubbleChatView chatView;

    ChatClearClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }
    
	@Override
	public void onClick(View v) {
		chatView.dialog.inputEdit.setText(null);
        chatView.inputView.setText(null);
	}
	
}
