/*
 * Callback that BlockTipHandler calls when the block tip should appear.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

public interface BlockTipListener {

    public void onBlockTip();
}
