/*
 * Handles the reply to a DMC play-info request for the selected renderer. On success (rcode 0) it
 * makes the device the worker's dmcState and restores the saved volume and mute into the UI. It
 * then works out a start position, sets the URI on the renderer, starts playback there and
 * refreshes the control. On any other code it sends an event, stops the renderer, shows an error
 * toast, broadcasts the break and calls notifyPlayStart.
 */
package com.zalnera.androidphone.layout;

import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DeviceSelectListener;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayHistoryHelper;
import com.zalnera.dlna.DLNASdkUIReceiver;

class DmcPlayInfoListener implements DeviceSelectListener {
    final VideoPlayerFragment.DMCworker worker;

    DmcPlayInfoListener(VideoPlayerFragment.DMCworker worker) {
        this.worker = worker;
    }

    @Override
    public void onTargetSelected(PlayingDeviceInfo device, int rcode) {
        if (rcode == 0) {
            LogUtils.error("DLNASdk_app get playinfo success");
            worker.playInfoRequested = true;
            worker.dmcState = device;
            worker.dmcState.errorCode = DownloadConfigManager.getDmcVolume(worker.context);//临时记录音量
            worker.setDmcProgress(worker.dmcState.errorCode);
            worker.setDmcMute(worker.dmcState.muted);
            // A position of 0 means none was given. Channel and download-info modes resume from
            // the stored history position converted from ms to seconds (90000 gives 90), and other
            // modes start at 0.
            if (worker.position == 0) {
                if (worker.dmcState.player.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
                    || worker.dmcState.player.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
                    worker.position = (int) (PlayHistoryHelper.getHistoryPosition(worker.context, worker.dmcState.player.channelInfo, worker.dmcState.player.video) / 1000);
                } else {
                    worker.position = 0;
                }
            }
            worker.dmcState.volume = worker.position;
            worker.dmcState.position = worker.duration;
            DLNASdkUIReceiver.SetUri(worker.context, worker.dmcState.device.udn, worker.dmcState.deviceId);
            worker.startDevicePlayback(worker.context, worker.dmcState, 1);
            worker.control.setPlayItem(worker.dmcState.player);
            if (worker.control != null) worker.control.refresh();
        } else {
            LogUtils.error("DLNASdk_app get playinfo failed");
            AccountManager.sendEvent(worker.context, "", "");
            worker.control.refresh();
            DMCUIReceiver.stop(worker.context, worker.dmcState.device.udn, worker.dmcState.deviceId);
            Toast.makeText(worker.context, R.string.dlna_dmc_get_info_error, Toast.LENGTH_LONG).show();
            worker.sendBreakBroadcast();
            worker.notifyPlayStart();
        }
    }
}
