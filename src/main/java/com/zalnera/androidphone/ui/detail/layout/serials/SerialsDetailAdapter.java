/*
 * Feeds the owner's video list into a list view, one row per video, and reads all row data
 * straight from the owner's fields each time a row is bound.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 短视频选集列表，每行是一个 ShortSerialsDramaView。
 */
class SerialsDetailAdapter extends BaseAdapter {
    final ShortDramaSerialsDetailView owner;

    SerialsDetailAdapter(ShortDramaSerialsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return owner.videos == null ? 0 : owner.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.videos == null ? null : owner.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is built only when none is recycled; a reused row is rebound with the current
            // video and last page and selection, so its highlight follows the owner's present
            // state.
            convertView = new ShortSerialsDramaView(owner.context, owner.detailCallback, owner.dataManager);
        }
        ((ShortSerialsDramaView) convertView).setData(owner.videos, owner.videos.get(position), owner.currentVideo,
                owner.album, owner.lastPageIndex, owner.lastSelectedIndex);
        return convertView;
    }
}
