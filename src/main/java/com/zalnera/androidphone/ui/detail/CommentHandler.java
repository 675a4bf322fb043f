/*
 * Handler callback for DetailCommentView that refreshes the comment adapter when message 0 arrives
 * and ignores every other message.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;

class CommentHandler implements Handler.Callback {

    final DetailCommentView view;

    CommentHandler(DetailCommentView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                view.commentAdapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, even after message 0
        // is handled.
        return false;
    }

}
