package com.zalnera.android.ad.mraid;

import android.view.MotionEvent;
import android.view.View;

class MraidTouchListener implements View.OnTouchListener {
	
	final MraidContainer container;
	
	MraidTouchListener(MraidContainer container) {
		this.container = container;
	}
	
	
	// consume move events so the WebView cannot be scrolled or dragged
    @Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
    	// Only move events are consumed, so taps and clicks still reach the page.
    	if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
    		return true;
    	} else {
    		return false;
    	}
    }
}
