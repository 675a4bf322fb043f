/*
 * Caches the single price TextView of a price row, kept as the row's tag.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.widget.TextView;

class PriceViewHolder {
    final RewardActivity activity;
     PriceViewHolder(RewardActivity rewardactivity){
          this.activity = rewardactivity;
    }
    public TextView priceView;
}
