/*
 * Reacts to show and hide events for an ad placed inside a dialog. When an ad appears, it relabels
 * the dialog's cancel button by ad type and routes presses on that button to the ad view through
 * PerformClickListener. When an HTML5 ad hides, it closes the dialog. Both callbacks ignore events
 * once the dialog is null or no longer showing.
 */
package com.zalnera.androidphone.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.ad.layout.AdEventListener;
import com.zalnera.androidphone.ad.layout.AdType;
import com.zalnera.androidphone.nubia.R;

class AdLayoutListener implements AdEventListener {
    final AppUtils owner;
    final Dialog dialog;

    AdLayoutListener(AppUtils owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onAdShow(View v, AdType adType) {
        if ((this.dialog == null) || (!this.dialog.isShowing())) {
            return;
        }
        TextView cancel = (TextView) this.dialog.findViewById(R.id.cancel);
        if (cancel == null) {
            return;
        }
        // Stays true for HTML5 and DOWNLOAD; GAME and any other type leave the button's label and
        // click handling as they were.
        boolean buttonEnabled = true;
        switch (adType) {
            case GAME:
                // isNotForcedOff returns false as written, so a GAME ad takes the disabled path
                // below.
                if (FeatureFlags.isNotForcedOff()) {
                    cancel.setText(this.dialog.getContext().getString(R.string.game_center));
                    break;
                }
                buttonEnabled = false;
                break;
            case HTML5:
                cancel.setText(this.dialog.getContext().getString(R.string.show_detail));
                break;
            case DOWNLOAD:
                cancel.setText(this.dialog.getContext().getString(R.string.download_app));
                break;
            default:
                buttonEnabled = false;
                break;
        }
        if (buttonEnabled) {
            // The press goes to the ad view v, so the ad reacts as if it had been tapped directly.
            cancel.setOnClickListener(new PerformClickListener(this, v));
        }
    }
    
    @Override
    public void onAdHide(View view, AdType adType) {
        if ((this.dialog == null) || (!this.dialog.isShowing())) {
            return;
        }
        // Only HTML5 ads close the dialog when they hide; other types leave it open.
        switch (adType) {
            case HTML5:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
