/*
 * Reacts to a change of the playing video by making it the view's current video and clearing the
 * remembered page and selection.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.BaseAdapter;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.ui.detail.ChangeListener;

/**
 * 播放的剧集变了：记下新的当前集，刷新列表的高亮。
 */
class SerialsVideoSelectListener implements ChangeListener {
    final BaseSerialsDetailView view;

    SerialsVideoSelectListener(BaseSerialsDetailView view) {
        this.view = view;
    }

    @Override
    public void onChanged(ExtendedVideo info) {
        view.currentVideo = info;
        // -1 means no remembered page or selection, so rows stop marking the old choice.
        view.lastPageIndex = -1;
        view.lastSelectedIndex = -1;
        BaseAdapter adapter = view.createAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
