/*
 * Click handler for the full-screen danmu position. It turns the selected label blue with the
 * full-on icon and the other label white with the half-off icon. It then saves position 0 in
 * PlayerPreferences and passes 0 to the player control's setQuality.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.nubia.R;

class DanmuFullOnClickListener implements View.OnClickListener {
    
    DanmuFullOnClickListener(PlayerPanelController panel, TextView danmuFull, TextView danmuHalf) {
        this.panel = panel;
        this.selectedText = danmuFull;
        this.otherText = danmuHalf;
    }

    final PlayerPanelController panel;
    final TextView selectedText;
    final TextView otherText;
    
    @Override
    public void onClick(View view) {
        selectedText.setTextColor(0xFF00ADEF);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_on, 0, 0);

        otherText.setTextColor(0xffffffff);
        otherText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_off, 0, 0);
        // The same value goes to the saved preference and to the live player, so a restart and the
        // current session agree.
        PlayerPreferences.setDanmuPos(panel.context, 0);
        panel.playerControl.setQuality(0);
    }
}
