/*
 * A JavaScript bridge object, to be injected under the name player_obj, that forwards a page's
 * play calls to MultiMediaComponent on the activity's UI thread.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class PlayVideoObj {  
	public static final String INJECTED_NAME = "player_obj";
	Activity mContext = null;
	MultiMediaComponent mediaComponent = null;
	
	public PlayVideoObj(Activity context) {  
		mContext = context;
		mediaComponent = new MultiMediaComponent();
	}
	
	
	/**
	 * WebView calls JavascriptInterface methods on a background thread, so playback is posted to
	 * the UI thread. The type is fixed to "ppvod", and debug and showUI are not used.
	 */
	@JavascriptInterface  
    public void play(final int sid, final int vid, final String debug, final String showUI, final String subjectUrl, final String subjectName) {
		mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	mediaComponent.playVideo(mContext,sid, vid, "ppvod", subjectName, subjectUrl);
            }
        });
	}
	
	@JavascriptInterface  
    public void play(final int vid, final String debug, final String showUI) {
		// The short form plays with sid 0 and no subject name or URL.
		play(0, vid, debug, showUI, null, null);
	}
}
