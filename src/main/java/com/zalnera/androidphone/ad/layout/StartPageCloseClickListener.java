/*
 * Click handler for the start-page close control. It sends empty message 9 through the view's
 * adInitParams handler rather than through messageHandler.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageCloseClickListener implements View.OnClickListener {
    final StartPageAdView startView;

    StartPageCloseClickListener(StartPageAdView startView) {
        this.startView = startView;
    }

    @Override
    public void onClick(View v) {
        this.startView.adInitParams.sendEmptyMessage(9);
    }

}
