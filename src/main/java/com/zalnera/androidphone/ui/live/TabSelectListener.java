/*
 * Handles an item click in the tab editor by saving the order, reporting the clicked tab to the
 * callback and closing the dialog.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.schedule.model.Competition;

class TabSelectListener implements View.OnClickListener {
    final TabEditDialog owner;

    TabSelectListener(TabEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View secondary) {
        boolean saved = owner.hasOrderChanged();
        if (owner.callback != null) {
            // A successful save reports the tab as removed, otherwise as added; the dismissal that
            // follows finds the save already done and skips onTabsChanged.
            if (saved) {
                owner.callback.onTabRemoved((Competition) secondary.getTag());
            } else {
                owner.callback.onTabAdded((Competition) secondary.getTag());
            }
        }
        owner.dialog.dismiss();
    }
}
