/*
 * The chat dialog of a live sports page, built from the live_chat_dialog layout with a mask area,
 * a close button and a LiveChatView. Tapping the mask or the close button dismisses it. On show it
 * scrolls the chat to the newest message, fills the screen height so the keyboard can resize it,
 * and records a view event.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.nubia.R;

public class LiveChatDialog extends LiveDialogBase {

    private View maskView;
    private View closeView;
    private LiveChatView chatView;
	private Context dialogContext;

    public LiveChatDialog(Context context) {
        super(context);
		dialogContext=context;
        // Turning off adjustHeight stops the base show() from sizing the window to the detail
        // content; this class sets its own height to MATCH_PARENT instead.
        adjustHeight = false;
        setContentView(R.layout.live_chat_dialog);

        maskView = this.findViewById(R.id.mask);
        closeView = this.findViewById(R.id.close);
        chatView = (LiveChatView) this.findViewById(R.id.chat);

        maskView.setOnClickListener(new ChatMaskClickListener(this));
        closeView.setOnClickListener(new ChatCloseClickListener(this));
    }

    /**
     * Sets the mask view's height in pixels, creating default layout params when the view has none
     * yet.
     */
    public void setMaskHeight(int height) {
        ViewGroup.LayoutParams params = maskView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        maskView.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the chat opens at its latest message each time the dialog
        // appears.
        chatView.scrollToBottom();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Adjust-resize lets the window shrink when the soft keyboard opens, keeping the input box
        // visible.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(params);
		// An analytics event is sent on each show, not just the first.
		AccountManager.sendEventNoWarning(dialogContext, "competition_chatroom_vv");
    }
}
