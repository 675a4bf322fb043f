/*
 * Click listener for the show-all row. Mode 1 opens the serials view. Any other mode, including 0
 * before any data is set, opens the short-recommendation view.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
    final ShowAllView showAll;

    ShowAllClickListener(ShowAllView showAllView) {
        this.showAll = showAllView;
    }

    @Override
    public void onClick(View v) {
        if (showAll.mode == 1) {
            showAll.showDramaSerials();
        } else {
            showAll.showShortRecommend();
        }
    }
}
