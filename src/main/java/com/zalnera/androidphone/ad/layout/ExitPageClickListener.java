/*
 * Click handler that posts message 11, with the current requestCount as arg1, to ExitPageAdView's
 * messageHandler.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class ExitPageClickListener implements View.OnClickListener {
    final ExitPageAdView adView;
    
    ExitPageClickListener(ExitPageAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(
                11, adView.requestCount, 0, null));
    }
}
