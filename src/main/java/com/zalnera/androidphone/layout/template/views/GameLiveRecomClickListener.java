/*
 * Tracks the template's moduleData, read at click time, only when it is non-null and has a
 * non-empty director. Otherwise the click is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

class GameLiveRecomClickListener implements View.OnClickListener {
    final GameLiveRecomTemplate template;

    GameLiveRecomClickListener(GameLiveRecomTemplate gameLiveRecomTemplate) {
        this.template = gameLiveRecomTemplate;
    }

    public void onClick(View view) {
        if (this.template.moduleData != null) {
            if (!TextUtils.isEmpty(this.template.moduleData.director)) {
                this.template.trackItem(this.template.moduleData);
            }
        }
    }
}
