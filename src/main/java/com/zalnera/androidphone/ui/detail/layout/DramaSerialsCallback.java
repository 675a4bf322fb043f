/*
 * Reports a button click from the serials detail view to the owning ShowAllView's panel listener.
 * It passes along that view's dramaSerialsView.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class DramaSerialsCallback implements VoidCallback {
    final ShowAllView showAll;

    DramaSerialsCallback(ShowAllView showAllView) {
        this.showAll = showAllView;
    }

    @Override
    public void onTriggered() {
        // The panel listener may be null, so the call is skipped in that case.
        if (showAll.panelListener != null) {
            showAll.panelListener.onButtonClick(showAll.dramaSerialsView);
        }
    }
}
