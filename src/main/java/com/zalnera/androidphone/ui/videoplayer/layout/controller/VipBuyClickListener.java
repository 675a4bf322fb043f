/*
 * Buy button handler on the VIP overlay. It reaches the panel through the owning
 * VipCheckClickListener, calls showSettings on the player control, then closes the quality dialog.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class VipBuyClickListener implements View.OnClickListener {
    
    VipBuyClickListener(VipCheckClickListener checkListener) {
        this.checkListener = checkListener;
    }

    final VipCheckClickListener checkListener;
    @Override
    public void onClick(View v) {
        checkListener.panel.playerControl.showSettings();
        checkListener.panel.qualityDialog.dismiss();
    }

    
}
