/*
 * Click handler for a definition option in the quality dialog. The option number is read from the
 * view's tag. If that number maps to a VIP-only program item while the player is available, or to
 * a VIP-only segment item during VOD, and the account is not VIP, the VIP overlay is toggled with
 * its buy and login actions wired up. Otherwise the player seeks with that number and the dialog
 * closes.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;

class VipCheckClickListener implements View.OnClickListener {
    
    VipCheckClickListener(PlayerPanelController panel,
            PlayInfo2 dlnaInfo) {
        this.panel = panel;
        this.info = dlnaInfo;
    }

    final PlayInfo2 info;
    
    final PlayerPanelController panel;

    @Override
    public void onClick(View view) {
        // The tag is concatenated to a string first, so a null tag becomes the text "null" before
        // parsing.
        int defination = ParseUtil.parseInt("" + view.getTag());
        // 若空播放-->关闭换清晰度面板
        if (info != null
                && ((panel.playerControl.isAvailable()
                        && info.findProgramItem(defination) != null
                        && info.findProgramItem(defination).vip == 1 && !AccountPreferences.isVip(panel.context))
                        || (panel.playerControl.isVod()
                                && info.findSegmentItem(defination) != null
                                && info.findSegmentItem(defination).vip == 1 && !AccountPreferences.isVip(panel.context)))) {
            View vip = panel.qualityDialog.findViewById(R.id.vip_layout);
            // Fresh buy and login listeners are attached on each locked tap, replacing the ones
            // attached before.
            vip.findViewById(R.id.vip_buy).setOnClickListener(new VipBuyClickListener(this));
            // The login button is shown and wired only for accounts that are not logged in.
            if (AccountPreferences.getLogin(panel.context)) {
                vip.findViewById(R.id.vip_login).setVisibility(View.GONE);
            } else {
                vip.findViewById(R.id.vip_login).setVisibility(View.VISIBLE);
                vip.findViewById(R.id.vip_login).setOnClickListener(new VipLoginClickListener(this));
            }
            // Repeated taps on a locked option switch the overlay between shown and hidden.
            if (vip.getVisibility() == View.VISIBLE) {
                vip.setVisibility(View.GONE);
                vip.startAnimation(AnimationUtils.loadAnimation(
                        panel.context, R.anim.fade_up_out));
            } else {
                vip.setVisibility(View.VISIBLE);
                vip.startAnimation(AnimationUtils.loadAnimation(
                        panel.context, R.anim.fade_up_in));
            }
        } else {
            // This branch is taken for free options and whenever info is null; the parsed number
            // goes directly to seekTo.
            panel.playerControl.seekTo(defination);
            panel.qualityDialog.dismiss();
        }
    }
}
