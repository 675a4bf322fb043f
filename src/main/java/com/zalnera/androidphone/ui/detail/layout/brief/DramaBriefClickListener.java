/*
 * Routes clicks on a drama brief intro view's buttons by view id to that view's action listener.
 * Collect, download and share do nothing unless an action listener is set. Download builds the
 * download panel, rebinds it with the owner's current serial state, passes it on through
 * onItemLongClick and records a tracking event. Tapping the top area or a container switches the
 * intro only while the intro image is visible.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

public class DramaBriefClickListener implements View.OnClickListener {
    final DramaBriefIntroView owner;

    public DramaBriefClickListener(DramaBriefIntroView owner) {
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
            case R.id.top:
            case R.id.container_tv:
            case R.id.container_cartoon:
                if (owner.introImage.getVisibility() == View.VISIBLE) {
                    owner.showOtherIntro();
                }
                break;
            case R.id.download:
                if (owner.actionListener != null) {
                    // The download panel is created on first tap and reused afterwards.
                    if (owner.downloadView == null) {
                        owner.downloadView = new DramaSerialsDownloadView(owner.context);
                    }
                    // Rebinding on every tap keeps the panel in step with the current selection.
                    // The callback lets the panel report back through onButtonClick with this same
                    // panel.
                    owner.downloadView.bind(owner.videoInfo, owner.serialList, owner.currentSerial, owner.selectedIndex, owner.selectedCount, true,
                            (new DramaDownloadCallback(this)));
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
