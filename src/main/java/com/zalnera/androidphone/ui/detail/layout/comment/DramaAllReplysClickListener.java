/*
 * Forwards a click to the all-replies screen's VoidCallback listener, and does nothing when no
 * listener has been set.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.view.View;

class DramaAllReplysClickListener implements android.view.View.OnClickListener {
    final DramaAllReplysView view;

    DramaAllReplysClickListener(DramaAllReplysView replysView) {
        view = replysView;
    }

    @Override
    public void onClick(View v) {
        if(view.listener != null)
            view.listener.onTriggered();
    }
}
