/*
 * Click handler for the half-screen danmu position. It turns the selected label blue with the
 * half-on icon and the other label white with the full-off icon. It then saves position 1 in
 * PlayerPreferences and passes 1 to the player control's setQuality.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.nubia.R;

class DanmuHalfOnClickListener implements View.OnClickListener {
    
    DanmuHalfOnClickListener(PlayerPanelController panel, TextView danmuHalf, TextView danmuFull) {
        this.panel = panel;
        this.selectedText = danmuHalf;
        this.otherText = danmuFull;
    }

    final PlayerPanelController panel;
    final TextView selectedText;
    final TextView otherText;

    @Override
    public void onClick(View view) {
        selectedText.setTextColor(0xFF00ADEF);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_on, 0, 0);

        otherText.setTextColor(0xffffffff);
        otherText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_off, 0, 0);
        // The half listener writes 1 where the full listener writes 0, so tapping either one
        // repeatedly leaves the same state.
        PlayerPreferences.setDanmuPos(panel.context, 1);
        panel.playerControl.setQuality(1);
    }
}
