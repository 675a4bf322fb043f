/*
 * Opens the share dialog from the player controller, but only when the controller is enabled and
 * has a playbackState. A share statistics event is sent first. With no network, a network-error
 * toast is shown instead of the dialog.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.ShareHelper2;

class ShareClickListener implements View.OnClickListener {
    final BaseVideoController controller;
    
    ShareClickListener(final BaseVideoController baseVideoController) {
        super();
        this.controller = baseVideoController;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.controller.enabled && this.controller.playbackState != null) {
            final Context context = this.controller.getContext();
            // Sent before the network check, so the event is recorded even when the dialog does
            // not open.
            AccountManager.sendEvent(context, "detail_share_to", ShareHelper2.getChannelName(context, -1));
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (!this.controller.playbackState.isCompleted()) {}
                // -1 is the same value passed to getChannelName above.
                this.controller.showShareDialog(-1);
            }
        }
    }
}
