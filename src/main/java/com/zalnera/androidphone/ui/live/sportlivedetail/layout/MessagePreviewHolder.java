/*
 * View holder caching the avatar and text views of one message preview item.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class MessagePreviewHolder {
    final MessagePreviewer previewer;

    MessagePreviewHolder(MessagePreviewer messagePreviewer) {
        previewer = messagePreviewer;
    }

    public AsyncImageView avatar;
    public TextView text;
}
