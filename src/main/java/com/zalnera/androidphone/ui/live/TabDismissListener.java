/*
 * When the dialog is dismissed, saves the tab order through hasOrderChanged and notifies the
 * callback only when that save succeeds.
 */
package com.zalnera.androidphone.ui.live;

import android.content.DialogInterface;

class TabDismissListener implements DialogInterface.OnDismissListener {
    final TabEditDialog owner;

    TabDismissListener(TabEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // hasOrderChanged runs first, so the order is saved even when callback is null.
        if (owner.hasOrderChanged() && owner.callback != null) {
            owner.callback.onTabsChanged();
        }
    }
}
