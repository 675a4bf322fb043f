/*
 * Click handler that asks the season view to show its download dialog and does nothing else.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class SeasonNextClickListener implements View.OnClickListener {
    final LiveSeasonView liveSeasonView;

    SeasonNextClickListener(final LiveSeasonView seasonView) {
        this.liveSeasonView = seasonView;
    }

    @Override
	public void onClick(View view) {
		liveSeasonView.showDownloadDialog();
	}
}
