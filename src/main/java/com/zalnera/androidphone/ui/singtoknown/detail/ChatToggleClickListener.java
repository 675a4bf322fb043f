/*
 * On any click, opens the chat view's input dialog through showDialog.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {

    final BubbleChatView chatView;

    ChatToggleClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

	@Override
	public void onClick(View v) {
		chatView.showDialog();
	}
}
