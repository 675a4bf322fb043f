/*
 * Wraps a focusable PopupWindow that spans the parent's width and is shown in the anchor view's
 * window, centered vertically. show dismisses a visible popup first, so repeated calls redisplay
 * it instead of stacking. Nothing is shown without an anchor.
 */
package com.zalnera.androidphone.ui.ms;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口的显示与关闭
 *
 */
public class PopupController {
    private View anchorView;
    private PopupWindow popupWindow;

    public PopupController(View anchorView, View contentView) {
        this.anchorView = anchorView;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        if (isShowing()) {
            dismiss();
        }
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }
}
