/*
 * Base class for ad player event callbacks. Each default method only logs its own name at info
 * level, so subclasses override just the events they act on and leave the rest logging.
 */
package com.zalnera.android.ad.player;

import com.zalnera.android.util.LogUtils;

public abstract class AdEventLogger {

  public void onStop() {
    LogUtils.info("adlog: onStop");
  }
  
  public void onBackBtnClicked() {
    LogUtils.info("adlog: onBackBtnClicked");
  }
  
  public void onSwitchScreenMode() {
    LogUtils.info("adlog: onSwitchScreenMode");
  }
  
  public void onShowAdView() {
    LogUtils.info("adlog: onShowAdView");
  }
  
  public void onDismissAdWebView() {
    LogUtils.info("adlog: onDismissAdWebView");
  }

  public void onProgress() {
    LogUtils.info("adlog: onProgress");
  }

  public void onError() {
    LogUtils.info("adlog: onError");
  }
}
