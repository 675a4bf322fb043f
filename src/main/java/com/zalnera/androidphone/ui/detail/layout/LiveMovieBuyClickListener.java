/*
 * Click handler that opens the purchase screen for a live schedule item when AccountPreferences
 * reports a logged-in user. Otherwise it starts login.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;

class LiveMovieBuyClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final MediaEntry model;
    final ScheduleItem movie;

    LiveMovieBuyClickListener(ChannelDetailDipView view, MediaEntry model, ScheduleItem movie) {
        this.view = view;
        this.model = model;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        // Being logged in is enough here; LiveMovieBuyAltClickListener instead requires VIP
        // status.
        if (AccountPreferences.getLogin(this.view.getContext())) {
            Intent intent = new Intent(this.view.getContext(), SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            // True flags a live movie, and the MediaEntry and ScheduleItem are added as
            // serializable extras under extra_model and extra_movie.
            bundle.putBoolean("extra_is_live_movie", true);
            bundle.putSerializable("extra_model", model);
            bundle.putSerializable("extra_movie", movie);
            intent.putExtras(bundle);
            this.view.getContext().startActivity(intent);
        } else {
            // The value 10010 and an empty Bundle array are passed to the login helper, as in the
            // other listeners.
            PPTVAuth.login(this.view.getContext(), 10010, new Bundle[0]);
        }
    }
}
