/*
 * Receives expand, open, close, hide and custom-close requests parsed by MraidWebViewClient.
 */
package com.zalnera.android.ad.mraid;

public interface MraidListener {
	
    void onExpand(String adLocation, MraidExpandProperties properties);
    
    void onOpen(String adLocation);
    
    void onClose();

    void onUseCustomClose(boolean shouldUseCustomClose);
    
    void onHide();
    
}
