/*
 * Handles a pick in the commentator list that CommentatorClickListener opens, reaching
 * ControlBarLayout through that listener's controller field.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

class SportItemClickListener implements View.OnClickListener {

    CommentatorClickListener controller;

    SportItemClickListener(CommentatorClickListener controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the controller is disabled; the row's tag must be a Commentator.
        if (controller.controller.enabled) {
            Commentator commentator = (Commentator) v.getTag();
            controller.controller.playbackState.playSportEvent(commentator);
        }
    }
}
