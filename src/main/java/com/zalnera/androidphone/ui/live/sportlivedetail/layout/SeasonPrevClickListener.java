/*
 * Click handler that triggers the season view's share action and nothing else.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class SeasonPrevClickListener implements View.OnClickListener {
    final LiveSeasonView seasonView;

    SeasonPrevClickListener(LiveSeasonView seasonVew) {
        this.seasonView = seasonVew;
    }

    @Override
    public void onClick(View view) {
        seasonView.share();
    }
}
