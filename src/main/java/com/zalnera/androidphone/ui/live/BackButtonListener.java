/*
 * Closes the tab editor's dialog when its back control is clicked.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final TabEditDialog owner;

    BackButtonListener(TabEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dismissing runs TabDismissListener, which may save the tab order.
        owner.dialog.dismiss();
    }
}
