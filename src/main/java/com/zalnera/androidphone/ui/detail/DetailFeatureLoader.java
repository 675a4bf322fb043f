package com.zalnera.androidphone.ui.detail;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.PageRequest;

/**
 * Background task that fetches the detail feature page for contentId and reports the outcome to
 * the owner's handler, tagged with token.
 */
class DetailFeatureLoader implements java.lang.Runnable {

    /**
     * Reference to the hosting ChannelDetailFragment.
     */
    final ChannelDetailFragment owner;

    /**
     * The content ID used for the detail feature request.
     */
    final long contentId;

    /**
     * The request token used to validate callbacks.
     */
    final int token;

    /**
     * Instantiates the runnable bound to the given owner, content ID and token.
     *
     * @param owner     the hosting fragment
     * @param contentId the ID used for the request
     * @param token     the request sequence token
     */
    DetailFeatureLoader(ChannelDetailFragment owner, long contentId, int token) {
        this.owner = owner;
        this.contentId = contentId;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            PageRequest request = new PageRequest();
            // The query is the content ID as decimal text, e.g. 12345 becomes "12345".
            request.query = "" + contentId;
            // pageInfo is set before the message is sent, because the handler reads it when it
            // gets what 4.
            owner.pageInfo = DataService.get(owner.getSafeContext()).getDetailFeature(request);
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = token;
            owner.detailHandler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 9;
            msg.obj = token;
            owner.detailHandler.sendMessage(msg);
        }
    }
}
