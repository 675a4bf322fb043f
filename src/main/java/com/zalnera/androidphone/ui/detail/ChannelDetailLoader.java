package com.zalnera.androidphone.ui.detail;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.LogUtils;

/**
 * Loads the channel detail for the current video off the main thread and posts the result to the
 * handler, tagged with token.
 */
class ChannelDetailLoader implements java.lang.Runnable {

    /**
     * Owner fragment used to access dependencies and update UI state.
     */
    final ChannelDetailFragment owner;

    /**
     * Request sequence token for validating callbacks.
     */
    final int token;

    /**
     * Instantiates the loader bound to the given fragment and token.
     *
     * @param owner hosting fragment
     * @param token request sequence token
     */
    ChannelDetailLoader(ChannelDetailFragment owner, int token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            ChannelDetail info = DataService.get(owner.context).getChannelDetailByVid(owner.currentVideo.getVid());
            // Nothing is posted when both details are non-null and their vids match, so an
            // unchanged detail is not pushed again. A null result is always posted.
            if (info == null || owner.lastChannelInfo == null || owner.lastChannelInfo.getVid() != info.getVid()) {
                owner.lastChannelInfo = info;
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = token;
                owner.detailHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Failures post what 2 with the same token, and the handler then pushes null play
            // info.
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = token;
            owner.detailHandler.sendMessage(msg);
            LogUtils.error("load movie info error");
        }
    }
}
