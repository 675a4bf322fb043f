/*
 * Plain Handler subclass bound to whichever Looper its constructor receives.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper loop) {
        super(loop);
    }

}
