/*
 * Click handler tied to one TeamPlayer that opens that player's detail screen through
 * PlayerDetailApi, using the context of the LivePredictionView it was built with.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamPlayer;

class PredictionOptionClickListener implements View.OnClickListener {
    final LivePredictionView view;
    final TeamPlayer prediction;

    PredictionOptionClickListener(LivePredictionView view, TeamPlayer prediction) {
        this.view = view;
        this.prediction = prediction;
    }

    @Override
    public void onClick(View v) {
        PlayerDetailApi.openPlayerDetail(view.context, prediction.player);
    }
}
