/*
 * Click handler that opens the single-movie purchase screen for a non-live video. It does so only
 * for accounts that AccountManager reports as VIP; other users are sent to the login flow instead.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;

class ChannelDetailMovieBuyClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final PlaybackState model;
    final Video movie;

    ChannelDetailMovieBuyClickListener(ChannelDetailDipView view, PlaybackState model, Video movie) {
        this.view = view;
        this.model = model;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        // this.view is the stored ChannelDetailDipView, not the clicked view parameter. It
        // supplies the Context for the VIP check and for both launches.
        if (AccountManager.isVip(this.view.getContext())) {
            Intent intent = new Intent(this.view.getContext(), SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            // False marks a non-live movie; the live listeners send true together with a
            // ScheduleItem instead.
            bundle.putBoolean("extra_is_live_movie", false);
            bundle.putSerializable("extra_model", model);
            bundle.putSerializable("extra_movie", movie);
            intent.putExtras(bundle);
            this.view.getContext().startActivity(intent);
        } else {
            PPTVAuth.login(this.view.getContext(), 10010, new Bundle[0]);
        }
    }
}
