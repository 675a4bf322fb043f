/*
 * Click handler that opens the purchase screen for a non-live video when a user is logged in.
 * Otherwise it starts login.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;

class MovieBuyClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final PlaybackState model;
    final Video movie;

    MovieBuyClickListener(ChannelDetailDipView view, PlaybackState model, Video movie) {
        this.view = view;
        this.model = model;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        // Unlike ChannelDetailMovieBuyClickListener, which requires VIP status, this path needs
        // only a login.
        if (AccountPreferences.getLogin(this.view.getContext())) {
            Intent intent = new Intent(this.view.getContext(), SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            // False flags a non-live movie, and the PlaybackState and Video are added as
            // serializable extras.
            bundle.putBoolean("extra_is_live_movie", false);
            bundle.putSerializable("extra_model", model);
            bundle.putSerializable("extra_movie", movie);
            intent.putExtras(bundle);
            // The context comes from the stored ChannelDetailDipView field, which the onClick
            // parameter shadows; hence the use of this.view.
            this.view.getContext().startActivity(intent);
        } else {
            PPTVAuth.login(this.view.getContext(), 10010, new Bundle[0]);
        }
    }
}
