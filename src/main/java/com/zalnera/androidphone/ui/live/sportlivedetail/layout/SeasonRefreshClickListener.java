/*
 * Click handler that calls the season view's updateBooking on every tap and keeps no state of its
 * own.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class SeasonRefreshClickListener implements View.OnClickListener {
    final LiveSeasonView seasonView;

    SeasonRefreshClickListener(final LiveSeasonView seasonView) {
        this.seasonView = seasonView;
    }

    @Override
    public void onClick(View view) {
        seasonView.updateBooking();
    }
}
