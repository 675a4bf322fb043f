/*
 * Handler that passes its messages to the given Callback on the constructing thread's Looper.
 */
package com.zalnera.android.ad.player;

import android.os.Handler;

public class AdTimerHandler extends Handler {

  public AdTimerHandler(Callback callback) {
    super(callback);
  }

}
