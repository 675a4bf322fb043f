/*
 * Update button handler: it queues the slide-out through the handler, then calls onConfirm on the
 * update listener when one is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class UpdateTipsViewConfirmListener implements android.view.View.OnClickListener {

  final UpdateTipsView updateView;

  UpdateTipsViewConfirmListener(UpdateTipsView updateView) {
    this.updateView = updateView;
  }

  @Override
  public void onClick(View v) {
    updateView.handler.sendEmptyMessage(1);
    if (updateView.updateListener != null) {
      updateView.updateListener.onConfirm();
    }
  }

}
