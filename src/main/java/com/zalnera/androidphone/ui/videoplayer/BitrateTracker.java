/*
 * Estimates a download bitrate for one playback from buffering percentages and elapsed stopwatch
 * time. onProgress records each percentage. setWaiting(true) banks the progress made so far and
 * makes the next percentage the new baseline, so the percentage count can restart without losing
 * earlier progress.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.android.data.model.Stopwatch;

class BitrateTracker extends Stopwatch {

    private int baseProgress;
    private int sessionProgress = 0;
    private int savedProgress = 0;
    private long fileSize;
    private boolean waiting;
    
    public void onProgress(int progress) {
        if (waiting) {
            baseProgress = progress;
            waiting = false;
        }
        if (progress == 100) {
            stop(true);
        }
        sessionProgress = progress - baseProgress;
    }
    
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        savedProgress = getTotalProgress();
        sessionProgress = 0;
    }

    public int getTotalProgress() {
        return savedProgress + sessionProgress;
    }
    
    public int getBitrate() {
        if (getTotalProgress() <= 0 || getTotalTime() <= 0 || fileSize <= 0) return 0;
        // Computes 8 times fileSize, times the fraction downloaded, divided by total time. For
        // example, fileSize 1,000,000 at 50% over a total time of 4000 gives 1000.
        return (int) (8f * fileSize * getTotalProgress() / 100f / getTotalTime());
    }
    
}
