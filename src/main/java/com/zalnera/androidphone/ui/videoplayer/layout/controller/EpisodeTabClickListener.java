package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.network.ParseUtil;

class EpisodeTabClickListener implements View.OnClickListener {
    final VideoSelector selector;
    
    EpisodeTabClickListener(final VideoSelector videoSelector) {
        super();
        this.selector = videoSelector;
    }
    
    @Override
    public void onClick(final View view) {
        // The tab's tag holds its page index and is parsed from its string form. For example, tab
        // 2 jumps to item 80.
        final int tabIndex = ParseUtil.parseInt("" + view.getTag());
        if (tabIndex != this.selector.selectedTab) {
            // each tab starts 40 items further down the list
            if (this.selector.listView != null) {
                this.selector.listView.setSelection(tabIndex * 40);
            } else if (this.selector.gridView != null) {
                this.selector.gridView.setSelection(tabIndex * 40);
            }
            this.selector.selectTab(tabIndex);
        }
    }
}
