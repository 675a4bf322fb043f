/*
 * Toggles the ft_4_ad view inside the panel's quality dialog: a hidden view is made visible with
 * the fade_up_in animation, and a visible one is set to GONE with fade_up_out.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalnera.androidphone.nubia.R;

class AdToggleClickListener implements View.OnClickListener {
    
    AdToggleClickListener(PlayerPanelController panel) {
        this.panel = panel;
    }

    final PlayerPanelController panel;

    @Override
    public void onClick(View view) {
        View ft4Ad = panel.qualityDialog.findViewById(R.id.ft_4_ad);
        if (ft4Ad.getVisibility() != View.VISIBLE) {
            // Any animation still attached from an earlier toggle is cleared before the new one
            // starts, in both branches, so a quick second tap starts from a known state.
            if(ft4Ad.getAnimation() != null){
                ft4Ad.clearAnimation();
            }
            ft4Ad.setVisibility(View.VISIBLE);
            ft4Ad.startAnimation(AnimationUtils.loadAnimation(
                    panel.context, R.anim.fade_up_in));
        } else {
            if(ft4Ad.getAnimation() != null){
                ft4Ad.clearAnimation();
            }
            ft4Ad.setVisibility(View.GONE);
            ft4Ad.startAnimation(AnimationUtils.loadAnimation(
                    panel.context, R.anim.fade_up_out));
        }
    }
}
