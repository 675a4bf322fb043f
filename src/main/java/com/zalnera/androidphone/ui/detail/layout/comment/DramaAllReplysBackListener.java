/*
 * Bridges the reply screen's back callback to the detail action listener, passing back the
 * all-replies view reached through the ShowAllCommentView that the click listener holds.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class DramaAllReplysBackListener implements VoidCallback {
    final ShowAllCommentClickListener clickListener;

    @Override
    public void onTriggered(){
        clickListener.view.listener.onButtonClick(clickListener.view.allReplysView);
    }

    DramaAllReplysBackListener(ShowAllCommentClickListener listener) {
        clickListener = listener;
    }
}
