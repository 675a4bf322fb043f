/*
 * Click handler for danmu style one. The first label passed in becomes white with the style2-off
 * icon, and the second becomes blue with the style1-on icon. It then saves single mode as false
 * and passes false to the player control's setAutoPlay.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.nubia.R;

class DanmuStyle1OnClickListener implements View.OnClickListener {
    
    DanmuStyle1OnClickListener(PlayerPanelController panel, TextView style1, TextView style2) {
        this.panel = panel;
        this.selectedText = style1;
        this.otherText = style2;
    }

    final PlayerPanelController panel;
    final TextView selectedText;
    final TextView otherText;

    @Override
    public void onClick(View view) {
        selectedText.setTextColor(0xffffffff);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_off, 0, 0);

        otherText.setTextColor(0xFF00ADEF);
        otherText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_on, 0, 0);
        // The preference and the live player get the same flag; the style-two listener writes true
        // to both.
        PlayerPreferences.setDanmuSingle(panel.context, false);
        panel.playerControl.setAutoPlay(false);
    }
}
