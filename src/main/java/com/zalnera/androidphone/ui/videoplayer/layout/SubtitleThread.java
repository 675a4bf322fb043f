/*
 * Polls every 100 ms while the view is running and no stop was requested. Each tick compares the
 * player's position with the current subtitle segment and sends show (2001) or hide (2000)
 * messages to the view's handler. The view's enabled flag is true once a hide has been sent, so
 * hides aren't repeated, and ready makes each segment be shown only once. Any exception, including
 * an interrupt during sleep, ends the loop.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.util.LogUtils;

class SubtitleThread extends Thread {
    public boolean stopRequested;
    final SubtitleTextView view;
    SubtitleThread(SubtitleTextView view) {
        super();
        this.view=view;
    }
    @Override
    public void run() {
        LogUtils.error("---subtitle thread worked...");
        while (view.running && !stopRequested) {
            try {
                Thread.sleep(100);
                // Checked again after sleeping, so a stop requested in the meantime sends no more
                // messages.
                if (stopRequested) {
                    break;
                }
                // With no subtitle text, the view is hidden once and the rest of the tick is
                // skipped.
                if (this.view.text == null) {
                    if (!this.view.enabled) {
                        this.view.handler.sendEmptyMessage(2000);
                        this.view.enabled = true;
                    }
                    continue;
                }
                if (this.view.running && this.view.seekable && this.view.currentSegment != null && this.view.player != null && this.view.parser != null) {
                    long from = this.view.currentSegment.getFromTime();
                    long end = this.view.currentSegment.getToTime();
                    int pos = this.view.player.getCurrentPosition();
                    this.view.parser.seekTo(pos);
                    // For a segment from 5000 to 8000 ms: at 4000 it hides, at 6000 it shows once,
                    // and at 8000 or later it moves to the next segment and sets ready again.
                    if (pos >= end) {
                        this.view.currentSegment = this.view.parser.next();
                        this.view.ready = true;
                    } else if (pos >= from) {
                        if (this.view.ready) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("text", this.view.currentSegment.getData());
                            msg.setData(data);
                            msg.what = 2001;
                            this.view.handler.sendMessage(msg);
                            this.view.enabled = false;
                            this.view.ready = false;
                        }
                    } else {
                        if (!this.view.enabled) {
                            this.view.handler.sendEmptyMessage(2000);
                            this.view.enabled = true;
                        }
                    }
                }
                // When segments run out, a subtitle still shown is hidden.
                if (this.view.currentSegment == null && !this.view.enabled) {
                    this.view.handler.sendEmptyMessage(2000);
                    this.view.enabled = true;
                }
            } catch (Exception ex) {
                break;
            }
        }
        LogUtils.error("---subtitle thread end...");
    }
}
