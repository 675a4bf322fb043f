package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;

class TitbitItemClickListener implements OnItemClickListener {
    final LiveTitbitView titbitView;

    TitbitItemClickListener(final LiveTitbitView recommendView) {
        this.titbitView = recommendView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (titbitView.detailManager != null) {
            VideoItem item = titbitView.titbitData.items.get(position);
            if (item != null && item != titbitView.titbitData.playing) {
                titbitView.detailManager.play(titbitView.videos, position, false);
            }
        }
    }
}
