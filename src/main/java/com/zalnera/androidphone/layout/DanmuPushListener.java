/*
 * Turns live danmaku push messages into player updates. It handles only DANME_LIVE messages with
 * non-empty text, and only while the fragment has an activity. The text is parsed, passed through
 * the shared DanmuFilter, reloaded into the danmu player when playback allows, and then handed to
 * the controller listener.
 */
package com.zalnera.androidphone.layout;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmu.DanmuFilter;
import com.zalnera.androidphone.danmaku.DanmakuParser;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.push.PushSourceType;
import com.zalnera.androidphone.push.TagCallback;

class DanmuPushListener implements TagCallback {

  final VideoPlayerFragment fragment;

  DanmuPushListener(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMessage(PushSourceType type, String tag) {

    if (type == PushSourceType.DANME_LIVE) {
      if (!TextUtils.isEmpty(tag) && fragment.activity != null) {
        try {
          DanmakuResult danmakuResult = DanmakuParser.parseContentList(tag);
          DanmuFilter.getInstance(fragment.getActivity())
              .filterDanmu(danmakuResult, true);
          // The reload needs danmu display turned on, playback running and at least one parsed
          // item. The controller listener below is notified even when the reload is skipped.
          if (fragment.isDanmuAvailable()
              && fragment.videoView != null
              && fragment.controller != null
              && fragment.controller.isPlaying()
              && fragment.danmuPlayer != null
              && danmakuResult != null
              && danmakuResult.items != null
              && danmakuResult.items.size() > 0) {
            fragment.danmuPlayer.reload(danmakuResult);
          }
          if (fragment.controllerListener != null) {
            fragment.controllerListener.onDanmakuReceived(danmakuResult);
          }
        } catch (Exception e) {
          // A failure anywhere in parsing or playback is logged and the message is dropped, so one
          // bad payload does not escape the push callback.
          LogUtils.error("jdoe danmu data is error" + e);
        }
      }
    }
  }

}
