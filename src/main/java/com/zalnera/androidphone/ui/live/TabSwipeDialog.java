/*
 * Dialog that closes itself on a quick rightward swipe while still passing every touch on to its
 * normal handling.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

class TabSwipeDialog extends Dialog {
    final TabEditDialog owner;

    TabSwipeDialog(TabEditDialog owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Fires on up or cancel when the gesture took under 300 ms and moved right by more
            // than a tenth of the screen; e.g. on a 1080 px screen that means more than 108 px.
            if (event.getEventTime() - event.getDownTime() < 300
                && event.getX() - owner.touchDownX > owner.screenWidth / 10) {
                owner.dialog.dismiss();
            }
        }
        // Always delegates, so taps and drags inside the dialog still work.
        return super.dispatchTouchEvent(event);
    }
}
