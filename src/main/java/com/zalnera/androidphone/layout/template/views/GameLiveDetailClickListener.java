/*
 * Opens the live detail screen for the captured Program on click. It hands LiveListHelper the
 * template's context and database plus the literal "104", the same string
 * GameLiveReserveClickListener passes as the last argument of addReserve.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.program.Program;
import com.zalnera.androidphone.ui.live.LiveListHelper;

class GameLiveDetailClickListener implements View.OnClickListener {
    final GameLiveRecomTemplate template;
    final Program scheduleItem;

    GameLiveDetailClickListener(GameLiveRecomTemplate gameLiveRecomTemplate, Program program) {
        this.template = gameLiveRecomTemplate;
        this.scheduleItem = program;
    }

    public void onClick(View view) {
        LiveListHelper.openLiveDetail(this.template.context, this.scheduleItem, this.template.database, "104");
    }
}
