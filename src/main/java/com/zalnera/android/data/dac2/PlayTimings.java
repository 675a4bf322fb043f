/*
 * Collects SystemClock.elapsedRealtime stamps for playback startup events and derives the stream,
 * ad, open and total costs that PlayRecord reports as TC0 to TC4. recordEvent expects events in
 * playing order: each start event resets its matching end, and an end only counts after its start.
 * A zero stamp means not recorded, so a duration falls back to 0 while its pair is incomplete.
 */
package com.zalnera.android.data.dac2;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;

public class PlayTimings {
    private long sdkStartTime;
    private long sdkEndTime;
    private boolean seeked;
    private long adStartTime;
    private long adEndTime;
    private long openStartTime;
    private long preparedTime;
    private long bufferStartTime;
    private long bufferEndTime;

    /**
     * Set directly by callers and added as is into totalCost.
     */
    public long extraCost;

    public long adDuration() {
        return adEndTime > adStartTime ? adEndTime - adStartTime : 0;
    }

    public void recordEvent(TimingEvent event) {
        LogUtils.error("times onEvent--->"+event);
        long timestamp = SystemClock.elapsedRealtime();
        switch (event) {
            case AD_START:
                adStartTime = timestamp;
                adEndTime = 0;
                break;
            case AD_END:
                // Keeps only the first end after a start; an end with no start is ignored.
                if (adEndTime == 0 && adStartTime > 0) {
                    adEndTime = timestamp;
                }
                break;
            case STEAMING_SDK_START:
                sdkStartTime = timestamp;
                sdkEndTime = 0;
                seeked = false;
                break;
            case STEAMING_SDK_END:
                if (sdkEndTime == 0 && sdkStartTime > 0) {
                    sdkEndTime = timestamp;
                }
                break;
            case PLAYER_OPEN_START:
                openStartTime = timestamp;
                preparedTime = 0;
                bufferStartTime = 0;
                bufferEndTime = 0;
                break;
            case PLAYER_PREPARED:
                if (preparedTime == 0 && openStartTime > 0) {
                    if (adEndTime == 0 && adStartTime > 0) {
                        LogUtils.error("~~~ ad end in prepared?");
                    }

                    preparedTime = timestamp;
                }
                break;
            case PLAYER_BUFFING_START:
                // Buffering counts only after prepare, and only the first episode is kept until
                // the next PLAYER_OPEN_START.
                if (preparedTime > 0 && bufferStartTime == 0) {
                    bufferStartTime = timestamp;
                }
                break;
            case PLAYER_BUFFING_END:
                if (preparedTime > 0 && bufferEndTime == 0 && bufferStartTime > 0) {
                    bufferEndTime = timestamp;
                }
                break;
            case SEEK:
                // a seek shortly after prepare does not count
                if (preparedTime > 0 && timestamp - preparedTime > 100) {
                    // Once set, seeked stays true until the next STEAMING_SDK_START, and it keeps
                    // openDelay from counting buffering.
                    seeked = true;
                }
                break;
        }
    }

    public long streamDuration() {
        return sdkEndTime > sdkStartTime ? sdkEndTime - sdkStartTime : 0;
    }

    public long openDelay() {
        long tc4 = 0;
        // Without a seek, a buffer that starts within 1000 ms of prepare and has ended extends the
        // delay to the buffer end; otherwise prepare time is used. For example, open 1000,
        // prepared 1500 and a buffer from 1800 to 2600 give 1600, while a buffer starting at 2600
        // gives 500.
        if (openStartTime > 0 && preparedTime > openStartTime) {
            if (!seeked && bufferStartTime > preparedTime
                    && bufferStartTime - preparedTime < 1000 && bufferEndTime > 0) {
                tc4 = bufferEndTime - openStartTime;
            }
            if (tc4 <= 0) {
                tc4 = preparedTime - openStartTime;
            }
        }
        return tc4;
    }

    public long totalCost() {
        long tc1 = extraCost;
        long tc2 = streamDuration();
        long tc3 = adDuration();
        long tc4 = openDelay();
        // Ad and stream costs count once, as the larger of the two: extra 200, stream 300, ad 800
        // and open 1600 give 2600.
        return tc1 + Math.max(tc2, tc3) + tc4;
    }

    @Override
    public String toString() {
        return "tc1:" + extraCost
                + ", tc2:" + streamDuration()
                + ", tc3:" + adDuration()
                + ", tc4:" + openDelay()
                + ", tc0:" + totalCost();
    }

    public void record(TimingEvent event) {
        recordEvent(event);
    }
}
