/*
 * Opens the full chat dialog when the message preview strip is tapped. The dialog is created on
 * the first tap and kept on the previewer for reuse.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.nubia.R;

class MessagePreviewClickListener implements View.OnClickListener {
    final MessagePreviewer previewer;

    MessagePreviewClickListener(MessagePreviewer messagePreviewer) {
        previewer = messagePreviewer;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap builds the dialog and sets its mask height; later taps show the same
        // instance again.
        if (previewer.messageSource == null) {
            previewer.messageSource = new LiveChatDialog(previewer.context);
            View androidContent = previewer.getRootView().findViewById(android.R.id.content);
            View app = previewer.getRootView().findViewById(R.id.content);
            if (androidContent != null && app != null) {
                // The mask covers the gap between the window content and the app's own content
                // view, for example 1800 minus 1200 gives a 600 pixel mask; if either view is
                // missing, the mask keeps its layout height.
                int heightDiff = androidContent.getMeasuredHeight() - app.getMeasuredHeight();
                previewer.messageSource.setMaskHeight(heightDiff);
            }
        }
        previewer.messageSource.show();
    }
}
