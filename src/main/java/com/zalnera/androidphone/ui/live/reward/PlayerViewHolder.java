/*
 * Holds the views of one two-column player row, with a home side and a guest side, cached as the
 * row's tag so it can be reused.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.view.View;
import android.widget.TextView;

class PlayerViewHolder {
    final RewardActivity activity;
    public View homeCheck;
    public TextView homeName;
    public View homePlayerView;

    PlayerViewHolder(RewardActivity rewardactivity){
        this.activity = rewardactivity;
    }

    public View guestCheck;

    public TextView guestName;

    public View guestPlayerView;
}
