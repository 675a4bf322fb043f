/*
 * Opens the commentator list for a sports live stream when the commentator button is clicked, and
 * sends each pick to SportItemClickListener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

import java.util.List;

class CommentatorClickListener implements View.OnClickListener {

    ControlBarLayout controller;

    CommentatorClickListener(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless both the live info and the event list are non-null.
        // showError runs before the list opens, and the live info's vid is passed along with the
        // list.
        if (controller.playbackState.getLiveInfo() != null) {
            List<Commentator> sportsEvents = controller.playbackState.getSportsEvents();
            if (sportsEvents != null) {
                controller.showError();
                long vid = controller.playbackState.getLiveInfo().getVid();
                controller.panel.showEpisodeList(new SportItemClickListener(this), sportsEvents, vid);
            }
        }
    }
}
