/*
 * Close button handler: it drops the pending 5-second auto-hide message and sends the hide message
 * at once, so the slide-out runs only once.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class TipsViewCloseListener implements android.view.View.OnClickListener {

  final TipsView tipsView;

  TipsViewCloseListener(TipsView tipsView) {
    this.tipsView = tipsView;
  }

  @Override
  public void onClick(View v) {
    tipsView.handler.removeMessages(2);
    tipsView.handler.sendEmptyMessage(2);
  }
  
}
