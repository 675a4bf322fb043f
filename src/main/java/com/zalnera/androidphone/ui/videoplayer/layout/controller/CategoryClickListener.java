/*
 * Click handler for the 4K ad. It always closes the quality dialog, then, if the ad has a link,
 * opens CategoryWebActivity with a Caption whose hint holds the link URL, passed under the "_type"
 * extra.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.ad.Ad4kInfo;
import com.zalnera.android.data.model.Caption;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

class CategoryClickListener implements View.OnClickListener {
    
    CategoryClickListener(PlayerPanelController panel, Ad4kInfo adInfo) {
        this.panel = panel;
        this.info = adInfo;
    }

    final PlayerPanelController panel;
    final Ad4kInfo info;

    @Override
    public void onClick(View v) {
        panel.qualityDialog.dismiss();

        // A null or empty link only closes the dialog and opens nothing.
        if (!TextUtils.isEmpty(info.linkUrl)) {
            Intent intent = new Intent(panel.context, CategoryWebActivity.class);
            Caption cap = new Caption();
            cap.hint = info.linkUrl;
            intent.putExtra("_type", cap);
            panel.context.startActivity(intent);
        }
    }
}
