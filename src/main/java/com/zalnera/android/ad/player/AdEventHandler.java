/*
 * Handler that passes its messages to the given Callback on the constructing thread's Looper.
 */
package com.zalnera.android.ad.player;

import android.os.Handler;

public class AdEventHandler extends Handler {
  
  public AdEventHandler(Callback callback) {
    super(callback);
  }

}
