/*
 * Routes clicks on a short-drama brief intro view's buttons by view id. Collect, download and
 * share go to the owner's action listener and do nothing without one. Download creates the
 * download panel on first use, rebinds it to the current serial state, passes it through
 * onItemLongClick and records a tracking event. The short-video button resets the play listener's
 * state and error indicators, then asks the detail controller to play the first serial.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

public class ShortDramaBriefClickListener implements View.OnClickListener {
    final ShortDramaBriefIntroView owner;

    public ShortDramaBriefClickListener(ShortDramaBriefIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.collect:
                if (owner.actionListener != null) {
                    owner.actionListener.onItemClick(owner.collectButton);
                }
                break;
            case R.id.short_video:
                if (owner.playListener != null) {
                    // Both the state and the error indicator are set to -1 before playback is
                    // requested, and only when a play listener exists.
                    owner.playListener.showState(-1);
                    owner.playListener.showError(-1);
                }

                // Playback needs a controller and at least one serial; only the first entry of the
                // serial list is played.
                if (owner.detailController != null && owner.serialList != null && !owner.serialList.isEmpty()) {
                    owner.detailController.onVideoAction(v, (Video) owner.serialList.get(0));
                }
                break;
            case R.id.download:
                if (owner.actionListener != null) {
                    // The panel is built once and kept on the owner for later taps.
                    if (owner.downloadView == null) {
                        owner.downloadView = new DramaSerialsDownloadView(owner.context);
                    }
                    // Each tap rebinds the reused panel so it shows the current selection; its
                    // callback reports back through onButtonClick.
                    owner.downloadView.bind(owner.videoInfo, owner.serialList, owner.currentSerial, owner.selectedIndex, owner.selectedCount, true,
                            (new ShortDramaDownloadCallback(this)));
                    owner.actionListener.onItemLongClick(owner.downloadView);
                    DetailTracker.trackPlayEvent(owner.context, "bip—ad—db—xiaz");
                }
                break;
            case R.id.share:
                if (owner.actionListener != null) {
                    owner.actionListener.onRefresh();
                    DetailTracker.trackPlayEvent(owner.context, "bip—ad—db—fenx");
                }
                break;
        }
    }
}
