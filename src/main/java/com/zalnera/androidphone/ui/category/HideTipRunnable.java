/*
 * When run, hides the panel's overlay tab, or does nothing if the tab has not been set yet.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class HideTipRunnable implements Runnable {

    final CategoryPanel panel;

    HideTipRunnable(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.overlayTab != null) {
            panel.overlayTab.setVisibility(View.GONE);
        }
    }
}
