/*
 * Delivers star detail results to a StarDetailView on the handler's thread, holding the view
 * weakly so that a pending message does not keep it alive.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.StarDetail;

import java.lang.ref.WeakReference;

class StarDetailHandler extends Handler {
    public StarDetailHandler(StarDetailView detailView) {
        viewRef = new WeakReference<StarDetailView>(detailView);
    }

    @Override
    public void handleMessage(Message msg) {
        StarDetailView detailView = viewRef.get();
        // Drops results whose arg1 differs from the current requestCount, so a reply to an older
        // request cannot overwrite a newer one.
        if (msg != null && detailView != null && msg.arg1 == detailView.requestCount) {
            // A what of 1 binds the detail and 2 shows the empty state; other codes are ignored.
            switch (msg.what) {
            case 1:
                detailView.bindDetail((StarDetail) msg.obj);
                break;
            case 2:
                detailView.showEmpty();
                break;
            }
        }
    }

    private final WeakReference<StarDetailView> viewRef;
}
