/*
 * Handles the add-device button. If DMC is enabled and the device has a camera, it opens the
 * barcode capture screen. Otherwise it shows a toast naming the condition that failed.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

/**
 * 扫描按键监听器
 *
 * 
 */
class BarcodeScanClickListener implements View.OnClickListener {

    final MsControlerActivity activity;
    final DownloadConfigManager dmcHelper;

    BarcodeScanClickListener(MsControlerActivity activity, DownloadConfigManager dmcHelper) {
        this.activity = activity;
        this.dmcHelper = dmcHelper;
    }

    @Override
    public void onClick(View v) {
        // The DMC check comes first. A device with DMC disabled sees only the longer DMC message,
        // whether or not it has a camera.
        if (dmcHelper.isDmcEnabled()) {
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                activity.startActivity(new Intent(activity, BarcodeCaptureActivity.class));
            } else {
                Toast.makeText(activity, R.string.no_backend_camera, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, R.string.dmc_disabled, Toast.LENGTH_LONG).show();
        }
    }
}
