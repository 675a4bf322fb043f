/*
 * Callback passed to the serials view that dismisses its DramaSerialsPopup when triggered, letting
 * the embedded view close its own container.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class SerialsDismissListener implements VoidCallback {
    final DramaSerialsPopup dialog;

    SerialsDismissListener(DramaSerialsPopup dramaSerialsPopup) {
        dialog = dramaSerialsPopup;
    }

    @Override
    public void onTriggered() {
        dialog.dismiss();
    }
}
