/*
 * Jumps to a page when its tab is clicked, selecting the page on the owning view and moving
 * whichever of the grid or list is present.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.androidphone.ui.detail.helper.DetailInfo;

/**
 * 点分页标签：选中该页并把列表滚到该页第一集。
 */
class SerialsPageClickListener implements View.OnClickListener {
    final BaseSerialsDetailView view;
    final DetailInfo page;

    SerialsPageClickListener(BaseSerialsDetailView view, DetailInfo page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        view.selectIndex(page.level);
        // A page's first item sits at level times PAGE_SIZE; with a PAGE_SIZE of 30, level 2 gives
        // position 60.
        int position = page.level * view.PAGE_SIZE;
        if (view.gridView != null) {
            view.gridView.setSelection(position);
        }
        if (view.listView != null) {
            view.listView.setSelection(position);
        }
    }
}
