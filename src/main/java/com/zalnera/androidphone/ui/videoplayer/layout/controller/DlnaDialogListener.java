/*
 * Keeps the DLNA layout out of the way of dialogs during a live stream. It hides the layout when a
 * dialog shows, and shows it again with the live button hidden when the dialog is dismissed.
 * Outside a live stream, or without a DLNA layout, both callbacks do nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.view.View;

class DlnaDialogListener implements DialogListener{
    final ControllerBase controller;
    DlnaDialogListener(ControllerBase controller){
        this.controller=controller;
    }
    @Override
    public void onDialogShow(Dialog dlg) {
        if (controller.isLiveStream()&&controller.dlnaLayout != null) {
            controller.dlnaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogDismiss(Dialog dlg) {
        if (controller.isLiveStream()&&controller.dlnaLayout != null) {
            controller.dlnaLayout.setVisibility(View.VISIBLE);
            if (controller.liveButton != null) {
                controller.liveButton.setVisibility(View.GONE);
            }
        }
    }
}
