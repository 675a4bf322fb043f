/*
 * Runs UpdateTipsView's slide animations: message 0 slides the banner in, message 1 slides it out,
 * and other codes are ignored. Nothing runs once the hosting Activity is finishing.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class UpdateTipsViewHandler extends Handler {
  
  final UpdateTipsView updateView;

  UpdateTipsViewHandler(UpdateTipsView tipsView) {
    this.updateView = tipsView;
  }

  @Override
  public void handleMessage(Message msg) {
    if (!((Activity) updateView.context).isFinishing() && msg != null) {
      switch (msg.what) {
      case 0:
        updateView.slideView(updateView.contentView, true);
        break;
      case 1:
        updateView.slideView(updateView.contentView, false);
        break;
      }
    }
  }

}
