/*
 * Delivers the loader's result on the handler's thread. Message 0 passes paradeList to the
 * callback; message 1 is dropped, so callers hear nothing on error.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
    final ParadeLoader loader;
    
    LoaderHandler(ParadeLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if(msg != null) {
            switch(msg.what) {
            case 0:
                if(loader.callback != null) {
                    loader.callback.onParadeLoaded(loader.paradeList);
                }
                break;
            case 1:
                break;
            }
        }
    }
}
