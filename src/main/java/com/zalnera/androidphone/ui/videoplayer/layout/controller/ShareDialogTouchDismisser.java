/*
 * Dialog whose touch handling keeps the quality dialog's paid overlays open and dismisses on other
 * taps. The base dispatch runs first, and its result is returned on every path. On ACTION_UP the
 * method returns early when the touch falls inside a visible vip_layout or ft_4layout. Otherwise
 * it dismisses, unless the y coordinate lies between the top of dialog_content and that top plus
 * the offset of this dialog's line view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

class ShareDialogTouchDismisser extends TouchDismissDialog {
    
    ShareDialogTouchDismisser(PlayerPanelController panel, Context context) {
        super(panel, context);
        this.panel = panel;
    }

    final PlayerPanelController panel;

    /** dispatchTouchEvent below decides where a touch dismisses this panel. */
    @Override
    protected boolean shouldDismiss(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsume = super.dispatchTouchEvent(ev);
        
        if( ev.getAction() == MotionEvent.ACTION_UP){
            // Both overlay views and dialog_content are looked up in the quality dialog, not in
            // this dialog, so that dialog must already hold these views.
            View vipLayout = panel.qualityDialog.findViewById(R.id.vip_layout);
            Rect vipRect = new Rect();
            View dialogContent = panel.qualityDialog.findViewById(R.id.dialog_content);
            
            // 付费浮层点击不能关闭面板
            if(vipLayout.getVisibility() == View.VISIBLE){
                vipLayout.getGlobalVisibleRect(vipRect);
                if(vipRect.contains((int)ev.getX(), (int)ev.getY())){
                    return isConsume;
                }
            }
            
            // 确定点击在面板区域以外
            View ft4Layout = panel.qualityDialog.findViewById(R.id.ft_4layout);
            if(ft4Layout.getVisibility() == View.VISIBLE){
                ft4Layout.getGlobalVisibleRect(vipRect);
                if(vipRect.contains((int)ev.getX(), (int)ev.getY())){
                    return isConsume;
                }
            }
            
            View line = findViewById(R.id.line);
            int start = dialogContent.getTop();
            // Only y is checked, at any x; for example, with a content top of 400 and a line
            // offset of 120, taps with y from 400 to 520 inclusive stay open and anything above or
            // below dismisses.
            int end = dialogContent.getTop() + line.getTop();
            
            if (start <= (int) ev.getY() && end >= (int) ev.getY()) {
                // 不处理
            } else {
                dismiss();
            }
            
        }
        return isConsume;
    }
}
