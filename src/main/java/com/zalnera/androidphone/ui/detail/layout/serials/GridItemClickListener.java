package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ExtendedVideo;

class GridItemClickListener implements View.OnClickListener {
    final BaseSerialsDetailView view;
    final ExtendedVideo episode;

    GridItemClickListener(BaseSerialsDetailView view, ExtendedVideo episode) {
        this.view = view;
        this.episode = episode;
    }

    @Override
    public void onClick(View v) {
        // Clears the range indices on the view and on the listener before onVideoAction. Anything
        // that call triggers therefore sees no range selected (-1).
        view.lastPageIndex = -1;
        view.lastSelectedIndex = -1;

        if (view.dataManager != null) {
            view.dataManager.showState(-1);
            view.dataManager.showError(-1);
        }

        if (view.detailCallback != null) {
            view.detailCallback.onVideoAction(v, episode);
        }
    }
}
