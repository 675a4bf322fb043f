/*
 * Updates the shared VideoSelector's episode views on the looper of the thread that created the
 * handler. Message 0 shows an intro cached in selector.titles, and message 1 starts the selected
 * episode through selector.startPlay. Each branch checks the selector fields it needs for null and
 * does nothing if one is missing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.network.ParseUtil;

class ControllerHandler extends Handler {
    final VideoSelector selector;

    ControllerHandler(final VideoSelector videoSelector) {
        super();
        this.selector = videoSelector;
    }

    // what 0: show the cached intro of the tagged video; what 1: load the intro of the selected episode
    @Override
    public void handleMessage(final Message message) {
        if (message.what == 0) {
            if (this.selector.titleView != null) {
                // The tag holds the vid set by the selection listener; appending "" turns it into
                // a string for ParseUtil.parseLong, whose result is the key into titles.
                final String vid = this.selector.titleView.getTag() + "";
                final String intro = this.selector.titles.get(ParseUtil.parseLong(vid));
                if (intro != null) {
                    this.selector.titleView.setText(intro);
                    if (this.selector.scrollView != null) {
                        this.selector.scrollView.scrollTo(0, 0);
                    }
                }
                else {
                    // With no cached intro the text is cleared rather than left showing another
                    // episode's intro.
                    this.selector.titleView.setText("");
                }
            }
        }
        else if (message.what == 1 && this.selector.gallery != null && this.selector.videos != null && this.selector.album != null) {
            // The position is read when the message runs, not when it was sent, so after the 500
            // ms delay the gallery's latest selection wins. An out-of-range position does nothing.
            final int selectedItemPosition = this.selector.gallery.getSelectedItemPosition();
            if (selectedItemPosition < this.selector.videos.size() && selectedItemPosition >= 0) {
                final ExtendedVideo extendedVideo = this.selector.videos.get(selectedItemPosition);
                this.selector.startPlay(this.selector.album.getVid(), extendedVideo.getVid(), extendedVideo.getTitle(), this.selector.context);
            }
        }
    }
}
