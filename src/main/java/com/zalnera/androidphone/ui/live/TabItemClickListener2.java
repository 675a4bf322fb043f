/*
 * Restyles a tile whenever the drag container reports a change to it, using the owner's current
 * mode.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class TabItemClickListener2 implements View.OnClickListener {
    final TabEditDialog owner;

    TabItemClickListener2(TabEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.updateItemStyle(v);
    }
}
