/*
 * Touch listener that highlights a button for its action on ACTION_DOWN and restores the normal
 * state on any other event, including move, up and cancel.
 */
package com.zalnera.androidphone.ui.category;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
    final WebCustomButton button;
    final ButtonAction target;
    
    ButtonTouchListener(WebCustomButton view, ButtonAction action) {
	button = view;
	target = action;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    button.applyHighlightState(target);
	} else {
	    button.applyNormalState(target);
	}

	// Returning false leaves the event unconsumed, so the view's own click handling still runs.
	return false;
    }
}
