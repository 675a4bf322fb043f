/*
 * View holder that caches the avatar, name and message views of one chat row so recycled rows skip
 * the lookups.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ChatItemHolder {
    final LiveChatView chatView;

    ChatItemHolder(LiveChatView liveChatView) {
        chatView = liveChatView;
    }

    AsyncImageView avatar;
    TextView name;
    TextView message;
}
