/*
 * Supplies a dialog on demand by having the owning activity build and show its episode dialog.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;

class DialogProvider2 implements DialogProvider {
    final ChannelDetailActivity owner;

    DialogProvider2(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }
    @Override
    public Dialog provideDialog() {
        return owner.showEpisodeDialog();
    }
}
