/*
 * Dialog that closes itself when a touch both starts and ends outside its dialog_content view. The
 * down position is recorded, and on up or cancel both it and the final position are checked
 * against the content's hit rectangle. The event is passed on to the superclass either way.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

class DialogOutsideTouchDismisser extends TouchDismissDialog {
    
    DialogOutsideTouchDismisser(PlayerPanelController panel, Context context) {
        super(panel, context);
        this.panel = panel;
    }

    final PlayerPanelController panel;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || 
                ev.getAction() == MotionEvent.ACTION_UP) {
            View parent = findViewById(R.id.dialog_content);
            if (parent != null) {
                Rect rect = new Rect();
                parent.getHitRect(rect);
                // Requiring both points outside keeps a drag that starts or ends on the content
                // from closing the dialog. If dialog_content is not found, nothing is dismissed.
                boolean isRectContainOldPoint = rect.contains(downX, downY);
                boolean isRectContainNewPoint = rect.contains((int)ev.getX(), (int)ev.getY());
                
                if (!isRectContainOldPoint && !isRectContainNewPoint) {
                    dismiss();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int downX;
    private int downY;
}
