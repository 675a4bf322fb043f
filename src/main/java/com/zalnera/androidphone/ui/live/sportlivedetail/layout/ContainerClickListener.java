/*
 * Forwards a click to the container's moreListener, which must be set before any click, or the
 * call fails on a null reference.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {

  final LiveModuleContainner container;

  ContainerClickListener(LiveModuleContainner container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
    container.moreListener.onAction();
  }

}
