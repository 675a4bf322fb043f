/*
 * Hides the try-watch tip on tap, using GONE so the tip also stops taking layout space.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    HideViewClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tryWatchTip.setVisibility(View.GONE);
    }
}
