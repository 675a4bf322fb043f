/*
 * A click first resets the listener's state and error display with -1, then hands the clicked view
 * and this row's drama to onVideoAction. Each step is skipped when its target is null.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

/**
 * 点短视频一行：清掉选区，播放这一条。
 */
class ShortSerialsDramaClickListener implements View.OnClickListener {
    final ShortSerialsDramaView owner;

    ShortSerialsDramaClickListener(ShortSerialsDramaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.showState(-1);
            owner.listener.showError(-1);
        }
        if (owner.detailInfo != null) {
            owner.detailInfo.onVideoAction(v, owner.currentDrama);
        }
    }
}
