/*
 * Starts a list refresh from the refresh button or the empty text: it spins the button, shows the
 * loading message and runs DlnaRefreshTask on a new thread.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zalnera.androidphone.nubia.R;

class DlnaRefreshClickListener implements android.view.View.OnClickListener {
    final ActionDialog dialog;

    DlnaRefreshClickListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public void onClick(View v) {
        // refreshing stays true until refreshDevices runs on the main thread, so repeated taps
        // during the two-second wait start no extra threads.
        if (!dialog.refreshing) {
            dialog.refreshing = true;

            if (dialog.refreshAnimation == null) {
                dialog.refreshAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.refresh_rotate);

                dialog.refreshAnimation.setInterpolator(new LinearInterpolator());
            }


            dialog.refreshButton.startAnimation(dialog.refreshAnimation);


            dialog.emptyView.setText(dialog.context.getText(R.string.detail_loading_dlna_devices));

            new Thread(new DlnaRefreshTask(this)).start();
        }
    }
}
