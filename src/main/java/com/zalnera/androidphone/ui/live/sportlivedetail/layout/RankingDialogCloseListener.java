/*
 * Click handler for the ranking dialog's close button; it only dismisses the dialog and never uses
 * the stored ranking view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class RankingDialogCloseListener implements View.OnClickListener {
    final RankingDialog dialog;
    final LiveRankingView owner;

    RankingDialogCloseListener(RankingDialog dialog, LiveRankingView rankingView) {
        this.dialog = dialog;
        this.owner = rankingView;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
