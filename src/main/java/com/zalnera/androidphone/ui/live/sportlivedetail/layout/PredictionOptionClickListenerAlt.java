/*
 * Click handler that opens the detail screen of its stored TeamPlayer's player through
 * PlayerDetailApi, with the context of the LivePredictionView it was given.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamPlayer;

class PredictionOptionClickListenerAlt implements View.OnClickListener {
    final LivePredictionView view;
    final TeamPlayer prediction;

    PredictionOptionClickListenerAlt(LivePredictionView view, TeamPlayer prediction) {
        this.view = view;
        this.prediction = prediction;
    }

    @Override
    public void onClick(View v) {
        PlayerDetailApi.openPlayerDetail(view.context, prediction.player);
    }
}
