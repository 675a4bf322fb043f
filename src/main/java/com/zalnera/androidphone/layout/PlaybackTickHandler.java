/*
 * Drives a once-per-second playback loop for a ChannelVideoView, plus a remaining-time display.
 * Message 1 reads the position while the player is active and reports it, or the buffer time, to
 * MediaSDK for channel and download items. It applies the skip setting past the vip duration and
 * pauses at the end segment; live items pause at the first segment's start. It then reposts itself
 * after 1000 ms, so the loop does not stop on its own, while message 4 shows a remaining time.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;
import com.zalnera.sdk.MediaSDK;

class PlaybackTickHandler extends Handler {
    final ChannelVideoView view;
    /**
     * Position and buffer time from the previous tick, compared to detect a stall.
     */
    private int lastPlayerTime;
    private int lastBufferTime;
    /**
     * Count of consecutive ticks with unchanged position and buffer time.
     */
    private int stallCount;

    PlaybackTickHandler(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (view.isPlayerActive()) {
                    int curpos = view.getCurrentPosition();
                    if (view.playItem != null && (view.playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL ||
                            view.playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO)) {
                        // With audioFocusGranted only the position is sent; otherwise buffer time
                        // is sent for non-live, non-SDK players of source type two whose buffering
                        // is not paused.
                        if (view.audioFocusGranted) {

                            try {
                                MediaSDK.setCurPlayerTime(curpos);
                            } catch (Throwable qe) {
                                LogUtils.error(qe.toString(), qe);
                            }
                        } else if (view.isSourceTypeTwo() && !view.isLive() && !view.isSdkPlayer() && (!view.bufferPaused)) {
                            try {
                                int bt = view.getBufferTime();
                                if (lastBufferTime == bt && lastPlayerTime == curpos) {
                                    stallCount++;
                                } else {
                                    stallCount = 0;
                                }
                                // After more than 3 unchanged ticks, i.e. the fourth repeat of the
                                // same reading, 0 is sent instead of the real buffer time; any
                                // change resets the count.
                                if (stallCount > 3) {
                                    MediaSDK.setPlayerBufferTime(0);//表示要卡住继续缓冲
                                    LogUtils.error("~~~block here~~~");
                                } else {
                                    MediaSDK.setPlayerBufferTime(bt);
                                }
                                LogUtils.info("~~~bufferTime->" + bt);
                                lastPlayerTime = curpos;
                                lastBufferTime = bt;
                            } catch (Throwable qe) {
                                LogUtils.error("error in video view" + qe);
                            }
                        }
                        // Duration is the program info's vip duration, or else the second entry of
                        // the download's time range; 0 means none.
                        int duration = 0;
                        if (view.programInfo != null) {
                            duration = view.programInfo.getVipDuration();
                        } else if (view.playItem.downloadInfo != null) {
                            int[] temp = view.getTimeRange(view.playItem.downloadInfo.videoId);
                            if (temp != null && temp.length >= 2) {
                                duration = temp[1];
                            }
                        }
                        // Once the position in seconds reaches that duration (e.g. 300 at 300000
                        // ms), the skip setting jumps through resumeLastPlay; otherwise a hint
                        // toast shows once, guarded by pendingStart.
                        if (duration > 0 && duration <= curpos / 1000) {
                            boolean mSkip = PlayerPreferences.isSkip(view.getContext());
                            if (mSkip) {
                                ToastHelper.makeToast(view.getContext().getString(R.string.player_message_skipend), view.getContext());
                                view.resumeLastPlay();
                            } else if (!view.pendingStart) {
                                view.pendingStart = true;
                                ToastHelper.makeToast(view.getContext().getString(R.string.player_message_skipendinsetting), view.getContext());
                            }
                        }
                        boolean end = false;
                        if (view.playItem.endEnabled) {
                            // With no end segment the item counts as ended at once; otherwise it
                            // ends when the position in seconds reaches the segment's end time.
                            if (view.playItem.endSegment == null || view.playItem.endSegment.getSegment() == null) {
                                end = true;
                            } else if (view.playItem.endSegment != null && view.playItem.endSegment.getSegment() != null) {
                                if (curpos / 1000 >= view.playItem.endSegment.getSegment().getEndTime()) {
                                    end = true;
                                }
                            }
                            // The view is paused and the state listener told only while the player
                            // is still active.
                            if (end && view.isPlayerActive()) {
                                view.pausePlayback();
                                view.stateListener.onPlayEnd();
                            }
                        }
                    } else if (view.isLive() && view.playItem.endEnabled) {
                        boolean end = false;
                        // Live items end when there are no segment entries, or once the position
                        // in seconds reaches the first entry's start time.
                        if (view.playItem.segmentList == null || view.playItem.segmentList.getEntries() == null ||
                                view.playItem.segmentList.getEntries().isEmpty()) {
                            end = true;
                        } else if (view.playItem.segmentList != null && view.playItem.segmentList.getEntries() != null &&
                                view.playItem.segmentList.getEntries().size() > 0) {
                            if (curpos / 1000 >= view.playItem.segmentList.getEntries().get(0).getStartTime()) {
                                end = true;
                            }
                        }
                        if (end && view.isPlayerActive()) {
                            view.pausePlayback();
                            view.stateListener.onPlayEnd();
                        }
                    }
                }
                // Rescheduled on every tick, whether the player is active or not.
                sendMessageDelayed(obtainMessage(1), 1000);
                break;
            case 4:
                // The object's string form is parsed to a long before display.
                long time = ParseUtil.parseLong("" + message.obj);
                DetailHelper.showRemainingTime(view.getContext(), time);
                break;
        }

    }


}
