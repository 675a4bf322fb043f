/*
 * Receives parser callbacks for a SubtitleTextView and acts only when the calling parser is still
 * the view's current one, so callbacks from a replaced parser are ignored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.pplive.media.subtitle.SubTitleParser;

class SubtitleParserCallback implements SubTitleParser.Callback {
    SubTitleParser parser;
    SubtitleTextView subtitleView;
    @Override
    public void onPrepared(boolean success, String srcCode) {
        // Success is not checked: preparing marks the view seekable and seeks to the start.
        if (parser == subtitleView.parser) {
            subtitleView.seekable = true;
            subtitleView.seekSubtitle(0L);
        }
    }

    @Override
    public void onSeekComplete() {
        if (parser == subtitleView.parser) {

            if (subtitleView.text != null && subtitleView.textPaint != null) {
                subtitleView.currentSegment = subtitleView.parser.next();
                subtitleView.ready = true;
            }
        }
    }
}
