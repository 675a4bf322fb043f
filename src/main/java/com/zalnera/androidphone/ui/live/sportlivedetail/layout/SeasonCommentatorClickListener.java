/*
 * Opens the commentator popup on click. The popup is created on the first click and stored on the
 * season view, so later clicks show the same popup with the same dismiss listener.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class SeasonCommentatorClickListener implements View.OnClickListener {
    final LiveSeasonView seasonView;

    SeasonCommentatorClickListener(LiveSeasonView seasonVew) {
        this.seasonView = seasonVew;
    }

    @Override
	public void onClick(View view) {
		if (seasonView.detailCallback == null) {
			seasonView.detailCallback = new CommentatorPopup(seasonView.context, seasonView.titleInfo, seasonView.detailPresenter);
			// On dismiss this listener rewrites the commentator label from the current selection.
			seasonView.detailCallback.setOnDismissListener(new CommentatorDismissListener(this));
		}
		seasonView.detailCallback.show();
	}

}
