/*
 * Ignores clicks, though setting it still makes the view clickable, so the view consumes taps.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LiveDetailFragment owner;

    NoOpClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
