/*
 * Keeps a one-time flag on the monitor: any message it receives shows the block tip, but only if a
 * listener is set and the tip has not been shown yet.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.os.Handler;
import android.os.Message;

class BlockTipHandler extends Handler {


    private final BlockTipMonitor blockTipMonitor;

    BlockTipHandler(BlockTipMonitor blockTipMonitor) {
        this.blockTipMonitor = blockTipMonitor;
    }


    @Override
    public void handleMessage(Message msg) {
        if( blockTipMonitor.listener != null && !blockTipMonitor.tipShown) {
            blockTipMonitor.tipShown = true;
            blockTipMonitor.listener.onBlockTip();
        }
    }

}
