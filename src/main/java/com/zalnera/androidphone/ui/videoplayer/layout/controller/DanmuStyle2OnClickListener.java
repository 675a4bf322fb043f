/*
 * Click handler for danmu style two. The first label passed in becomes blue with the style2-on
 * icon, and the second becomes white with the style1-off icon. It then saves single mode as true
 * and passes true to the player control's setAutoPlay.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.nubia.R;

class DanmuStyle2OnClickListener implements View.OnClickListener {
    
    DanmuStyle2OnClickListener(PlayerPanelController panel, TextView style2, TextView style1) {
        this.panel = panel;
        this.selectedText = style2;
        this.otherText = style1;
    }

    final PlayerPanelController panel;
    final TextView selectedText;
    final TextView otherText;

    @Override
    public void onClick(View view) {
        selectedText.setTextColor(0xFF00ADEF);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_on, 0, 0);

        otherText.setTextColor(0xffffffff);
        otherText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_off, 0, 0);
        // The preference and the live player get the same flag; the style-one listener writes
        // false to both.
        PlayerPreferences.setDanmuSingle(panel.context, true);
        panel.playerControl.setAutoPlay(true);
    }

}
