/*
 * Callback that receives OAuth tokens and share results from channels.
 */
package com.zalnera.androidphone.ui.share;

public interface ShareListener {
    public void onOAuthResult(int channel, String token);

    public void onShareResult(int channel, int resultMessageRes, String errorMessage);
}
