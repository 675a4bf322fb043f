/*
 * Click handler that asks the panel controller to highlight the clicked view as a screen button,
 * passing true.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class ControlPanelShowListener implements View.OnClickListener {
    
    ControlPanelShowListener(PlayerPanelController panel) {
        this.panel = panel;
    }

    final PlayerPanelController panel;

    @Override
    public void onClick(View v) {
        panel.highlightScreenButton(v, true);
    }
}
