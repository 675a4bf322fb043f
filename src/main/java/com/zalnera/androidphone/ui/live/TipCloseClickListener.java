/*
 * Tapping the tip jumps the list to the playing match, passing true as a first page load does,
 * then hides the tip.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class TipCloseClickListener implements View.OnClickListener {

    final LiveTabListBuilder builder;

    TipCloseClickListener(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void onClick(View view) {
        this.builder.scrollToPlaying(true);
        this.builder.tipView.setVisibility(View.GONE);
    }
}
