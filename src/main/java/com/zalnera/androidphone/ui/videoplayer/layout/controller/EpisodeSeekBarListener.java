/*
 * Moves the episode gallery to the seek bar's position when the user drags it, one step per
 * episode.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.SeekBar;

class EpisodeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoSelector selector;

    EpisodeSeekBarListener(final VideoSelector videoSelector) {
        super();
        this.selector = videoSelector;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Changes made from code arrive with fromUser false and are ignored. A progress past the
        // last video is also ignored; with 10 videos, progress 10 does nothing.
        if (fromUser && this.selector.videos.size() > progress) {
            this.selector.gallery.setSelection(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
