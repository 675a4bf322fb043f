/*
 * Receives share callbacks for the season view and shows a toast built from the platform and the
 * result code.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import com.zalnera.androidphone.ui.share.ShareHelper2;

class SeasonShareResultListener implements com.zalnera.androidphone.ui.share.ShareListener {
    final LiveSeasonView seasonView;

    SeasonShareResultListener(final LiveSeasonView seasonView) {
        this.seasonView = seasonView;
    }

    @Override
    public void onOAuthResult(int platform, String message) {}

    @Override
    public void onShareResult(int platform, int result, String token) {
        ShareHelper2.showResultToast(seasonView.context, platform, result);
    }
}
