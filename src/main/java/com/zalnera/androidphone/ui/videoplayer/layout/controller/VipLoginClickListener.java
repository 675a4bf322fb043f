/*
 * Login button handler on the VIP overlay. Through the owning VipCheckClickListener it calls login
 * on the player control, then closes the quality dialog.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class VipLoginClickListener implements View.OnClickListener {
    
    VipLoginClickListener(VipCheckClickListener checkListener) {
        this.checkListener = checkListener;
    }

    final VipCheckClickListener checkListener;
    @Override
    public void onClick(View v) {
        checkListener.panel.playerControl.login();
        checkListener.panel.qualityDialog.dismiss();
    }
}
