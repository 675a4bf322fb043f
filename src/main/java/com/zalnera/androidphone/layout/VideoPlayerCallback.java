/*
 * Detail-action callback for the player fragment. Confirming calls start on its controller;
 * cancelling calls pauseVideo and then resumePlayback, in that order.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.detail.layout.ChannelDetailActionCallback;

class VideoPlayerCallback implements ChannelDetailActionCallback {

  final VideoPlayerFragment fragment;

  VideoPlayerCallback(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    fragment.controller.start();
  }

  @Override
  public void onCancel() {
    fragment.pauseVideo();
    fragment.resumePlayback();
  }

}
