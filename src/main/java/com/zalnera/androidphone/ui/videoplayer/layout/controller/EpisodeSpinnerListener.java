/*
 * On a new episode selection, keeps the seek bar in step and tags the title view with the
 * episode's vid. It then shows the cached intro from selector.titles, or asks the handler for
 * message 1 after 500 ms when none is cached.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

class EpisodeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VideoSelector selector;

    EpisodeSpinnerListener(final VideoSelector videoSelector) {
        super();
        this.selector = videoSelector;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int progress, final long itemId) {
        // Set from code, so the seek-bar listener sees fromUser false and does not move the
        // gallery again.
        this.selector.seekBar.setProgress(progress);
        if (this.selector.titles != null && this.selector.videos.size() > progress) {
            final long vid = this.selector.videos.get(progress).getVid();
            // The tag is set before the lookup, so a later message 0 shows the intro for this vid
            // and not an earlier one.
            this.selector.titleView.setTag(vid);
            if (this.selector.titles.containsKey(vid)) {
                final String intro = this.selector.titles.get(vid);
                this.selector.titleView.setText(intro);
                if (this.selector.scrollView != null) {
                    this.selector.scrollView.scrollTo(0, 0);
                }
            }
            else {
                // Removing the pending message 1 debounces quick selections: three selections
                // within 500 ms lead to one message, which handles whatever the gallery selects at
                // that moment.
                if (this.selector.handler.hasMessages(1)) {
                    this.selector.handler.removeMessages(1);
                }
                this.selector.handler.sendEmptyMessageDelayed(1, 500L);
            }
        }
        else {
            this.selector.titleView.setText("");
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        this.selector.titleView.setText("");
        // Resetting the tag to 0 makes a later message 0 look up vid 0 instead of a stale vid.
        this.selector.titleView.setTag(0);
    }
}
