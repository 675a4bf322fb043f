/*
 * Runs TipsView's queued steps on the looper of the thread that created it. Message 1 loads the
 * latest record and shows it when one exists; message 2 slides the banner out. Messages that
 * arrive while the activity is finishing are ignored.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TipsViewHandler extends Handler {
  
  final TipsView tipsView;

  TipsViewHandler(TipsView tipsView) {
    this.tipsView = tipsView;
  }

  @Override
  public void handleMessage(Message msg) {
    if (tipsView.context != null && !((Activity) tipsView.context).isFinishing()) {
      switch (msg.what) {
      case 1:
        tipsView.currentTip = tipsView.fetchLatestTip();
        if (tipsView.currentTip != null) {
          tipsView.showTip();
        }
        break;
      case 2:
        tipsView.slideView(tipsView.contentView, false);
        break;
      default:
        break;
      }
    }
  }

}
