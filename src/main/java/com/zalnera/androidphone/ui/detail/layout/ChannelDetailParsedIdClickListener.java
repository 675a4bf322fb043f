/*
 * Click handler that, for a logged-in user, opens the VIP screen for the id parsed from the
 * MediaEntry's name. Otherwise it starts login.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.auth.PPTVAuth;

class ChannelDetailParsedIdClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final MediaEntry model;

    ChannelDetailParsedIdClickListener(ChannelDetailDipView view, MediaEntry model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (AccountPreferences.getLogin(this.view.getContext())) {
            // The name is read as a long through ParseUtil with 0 as its second argument, and the
            // context comes from the stored view.
            this.view.startVipActivity(ParseUtil.parseLong(model.getName(), 0));
        } else {
            PPTVAuth.login(this.view.getContext(), 10010, new Bundle[0]);
        }
    }
}
