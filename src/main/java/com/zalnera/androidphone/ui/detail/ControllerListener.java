/*
 * Forwards detail action events to the owning activity: item clicks go to its collect handler,
 * long clicks show a popup, refresh opens the share dialog, button clicks hide the popup and item
 * changes open the rating dialog.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

class ControllerListener implements DetailActionListener {
    final ChannelDetailActivity owner;

    ControllerListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onItemClick(View v) {
        owner.onCollectClick(v);
        // The clicked view is stored only after the collect handler has run, so during that call
        // collectButton still holds the previous view.
        owner.collectButton = v;
    }

    @Override
    public void onItemLongClick(View v) {
        owner.showPopupView(v);
    }

    @Override
    public void onRefresh() {
        owner.showShareDialog();
    }

    @Override
    public void onButtonClick(View v) {
        owner.hidePopupView(v);
    }

    @Override
    public void onItemChanged(int position, final long channelId) {
        owner.showRatingDialog(position, channelId);
    }

}
