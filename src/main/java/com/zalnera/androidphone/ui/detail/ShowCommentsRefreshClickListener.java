package com.zalnera.androidphone.ui.detail;

import android.view.View;

/**
 * Starts comment submission with the last argument true.
 */
class ShowCommentsRefreshClickListener implements View.OnClickListener {

    /**
     * Owner fragment used for comment submission actions.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    ShowCommentsRefreshClickListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Differs from ShowCommentsClickListener only in this final true flag.
        owner.showReplyDialog(false, null, null, true);
    }
}
