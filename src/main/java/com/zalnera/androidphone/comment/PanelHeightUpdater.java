/*
 * Runnable that sizes a panel to the height from KeyboardUtil.getPanelHeight. It creates
 * full-width layout params when the panel has none, otherwise it only changes the height.
 */
package com.zalnera.androidphone.comment;

import android.view.ViewGroup;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;

class PanelHeightUpdater implements Runnable{
    final PanelLayout panel;

    PanelHeightUpdater(PanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // A view not yet attached to a parent may have no layout params, so they are built here
        // instead of dereferencing null.
        if (params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KeyboardUtil.getPanelHeight(panel.getContext()));
        }else {
            params.height = KeyboardUtil.getPanelHeight(panel.getContext());
        }
        panel.setLayoutParams(params);
    }
}
