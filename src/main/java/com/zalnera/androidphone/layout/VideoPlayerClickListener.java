/*
 * Click handler that calls start on the fragment's controller. The controller must be non-null
 * when the click arrives.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class VideoPlayerClickListener implements android.view.View.OnClickListener {

  final VideoPlayerFragment fragment;

  VideoPlayerClickListener(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.controller.start();
  }
}
