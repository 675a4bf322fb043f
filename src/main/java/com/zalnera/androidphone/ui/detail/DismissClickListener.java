/*
 * Click listener that dismisses the owner's markDialog, which must already exist when the click
 * arrives.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChannelDetailActivity owner;

    DismissClickListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onClick(View v) {
        owner.markDialog.dismiss();
    }
}
