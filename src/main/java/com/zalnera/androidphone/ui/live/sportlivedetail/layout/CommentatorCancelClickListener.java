/*
 * Click listener for the commentator popup's cancel button; it dismisses the popup without
 * changing the selection.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class CommentatorCancelClickListener implements View.OnClickListener {
    final CommentatorPopup popup;

    CommentatorCancelClickListener(CommentatorPopup commentatorPopup) {
        popup = commentatorPopup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
