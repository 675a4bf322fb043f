/*
 * Click handler that sends empty message 9 through the start-page view's adInitParams handler, the
 * same action as StartPageCloseClickListener.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageDismissClickListener implements View.OnClickListener {
    final StartPageAdView startView;

    StartPageDismissClickListener(StartPageAdView startView) {
        this.startView = startView;
    }

    @Override
    public void onClick(View v) {
        this.startView.adInitParams.sendEmptyMessage(9);
    }

}
