package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ExtendedVideo;

class GridItemClickListener implements View.OnClickListener {
    final NumDramaSerialsDetailView.GridVideoAdapter adapter;
    final ExtendedVideo episode;

    GridItemClickListener(NumDramaSerialsDetailView.GridVideoAdapter adapter, ExtendedVideo episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    @Override
    public void onClick(View v) {
        // Clears the range indices on the view and on the listener before onVideoClick. Anything
        // that call triggers therefore sees no range selected (-1).
        adapter.view.lastPageIndex = -1;
        adapter.view.lastSelectedIndex = -1;

        if (adapter.view.playListener != null) {
            adapter.view.playListener.setRangeStart(-1);
            adapter.view.playListener.setRangeEnd(-1);
        }

        if (adapter.view.detailListener != null) {
            adapter.view.detailListener.onVideoClick(v, episode);
        }
    }
}
