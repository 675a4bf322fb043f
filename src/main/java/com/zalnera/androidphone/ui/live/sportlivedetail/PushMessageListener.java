/*
 * Receives push messages for the fragment's competition tag and passes the string it gets as tag
 * to handlePush, which parses it as JSON.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.push.PushSourceType;
import com.zalnera.androidphone.push.TagCallback;

/**
 * Push message listener for updating competition data
 */
class PushMessageListener implements TagCallback {

    final LiveDetailSportsFragment fragment;

    PushMessageListener(LiveDetailSportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(PushSourceType source, String tag) {
        fragment.handlePush(tag);
    }
}
