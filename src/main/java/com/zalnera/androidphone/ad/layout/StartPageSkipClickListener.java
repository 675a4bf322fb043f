/*
 * Click handler for the start-page skip control. It posts message 11 with the view's requestCount
 * as arg1 to messageHandler, whereas the close controls send message 9 via adInitParams.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageSkipClickListener implements View.OnClickListener {
    final StartPageAdView startView;

    StartPageSkipClickListener(StartPageAdView startView) {
        this.startView = startView;
    }

    @Override
    public void onClick(View v) {
        this.startView.messageHandler.sendMessage(this.startView.messageHandler.obtainMessage(11,
            this.startView.requestCount, 0, null));
    }

}
