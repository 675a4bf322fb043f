/*
 * Item handler that passes the tapped row view to a supplied click listener, then closes the
 * panel's episode list dialog; the position and id are not forwarded.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    
    ItemSelectClickListener(PlayerPanelController panel, View.OnClickListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    final PlayerPanelController panel;
    final View.OnClickListener listener;

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        listener.onClick(view);
        panel.episodeListDialog.dismiss();
    }
}
