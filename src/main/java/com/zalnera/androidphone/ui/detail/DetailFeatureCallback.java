package com.zalnera.androidphone.ui.detail;

import android.os.Message;

import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.androidphone.ui.detail.loader.RecommendCallback;
import com.zalnera.androidphone.ui.detail.model.DataHolder;

/**
 * Receives the recommendation result. A non-null result is stored and announced to the handler
 * with what 5; a null one fills both related slots with empty holders.
 */
class DetailFeatureCallback implements RecommendCallback {

    /**
     * Owner fragment used to update data and trigger refresh actions.
     */
    final ChannelDetailFragment owner;

    /**
     * Request sequence token for validating callbacks.
     */
    final int token;

    /**
     * Instantiates the callback bound to the given owner and token.
     *
     * @param owner hosting fragment
     * @param token request sequence token
     */
    DetailFeatureCallback(ChannelDetailFragment owner, int token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onRecommendLoaded(SubjectInfo info) {
        if (info != null) {
            // topicInfo must be assigned before the message goes out, since case 5 of the handler
            // reads it.
            owner.topicInfo = info;
            Message msg = Message.obtain();
            msg.obj = token;
            msg.what = 5;
            owner.detailHandler.sendMessage(msg);
        } else {
            // On null, one empty type-0 holder is pushed into both the tag-relate and hot-comment
            // slots.
            DataHolder holder = new DataHolder(0);
            owner.setSlot11Item(holder);
            owner.setSlot10Item(holder);
        }
    }
}
