package com.zalnera.androidphone.ui.live.layout;

import android.view.View;

/**
 * Installed on the status label while a programme is live, so taps on it do nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    final TVStationParadeView parade;
    
    NoOpClickListener(TVStationParadeView parade) {
        this.parade = parade;
    }
    
    @Override
    public void onClick(View v) {
        //直播正在进行 不可点击
    }
}
