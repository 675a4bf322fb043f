/*
 * Handles a click on one grid cell. The cell's ChannelItem is tracked first. Then, if the template
 * currently has a NativeAd, the ad is told which cell position was clicked.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.ad.nativead.NativeAd;

class GridItemClickListener implements View.OnClickListener {
    final GridTemplate2 template;
    final ChannelItem data;
    final int position;

    GridItemClickListener(GridTemplate2 gridTemplate2, ChannelItem channelItem, int position) {
        this.template = gridTemplate2;
        this.data = channelItem;
        this.position = position;
    }

    public void onClick(View view) {
        this.template.trackItem(this.data);
        // With no ad, only the tracking step runs.
        NativeAd adData = this.template.getNativeAd();
        if (adData != null) {
            adData.handleClick(this.position);
        }
    }
}
