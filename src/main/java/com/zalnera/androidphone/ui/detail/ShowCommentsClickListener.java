package com.zalnera.androidphone.ui.detail;

import android.view.View;

/**
 * Starts comment submission with the last argument false.
 */
class ShowCommentsClickListener implements View.OnClickListener {

    /**
     * Owner fragment used for comment submission actions.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    ShowCommentsClickListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Same call as in ShowCommentsRefreshClickListener except that the final flag is false.
        owner.showReplyDialog(false, null, null, false);
    }
}
