/*
 * Click handler that behaves like ChannelDetailVideoLoginClickListener. A logged-in user gets the
 * VIP screen for the video's vid, and others are sent to login.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.auth.PPTVAuth;

class ChannelDetailVideoLoginRetryClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final Video video;

    ChannelDetailVideoLoginRetryClickListener(ChannelDetailDipView view, Video video) {
        this.view = view;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Login state is checked on each click and is not cached when the listener is built.
        if (AccountPreferences.getLogin(this.view.getContext())) {
            this.view.startVipActivity(video.vid);
        } else {
            PPTVAuth.login(this.view.getContext(), 10010, new Bundle[0]);
        }
    }
}
