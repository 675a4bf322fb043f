/*
 * Turns log-collection callbacks for the about screen into UI on the activity. Errors and a
 * missing archive close the progress indicator and show the check-failed message. A ready archive
 * goes to the activity's email sender, while results and upload codes are only logged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.a.LogCallback;
import com.zalnera.androidphone.ui.a.LogResult;

class AboutUsLogCallback implements LogCallback {

    final AboutUsActivity aboutUsActivity;

    AboutUsLogCallback(AboutUsActivity ausactivity) {
        this.aboutUsActivity = ausactivity;
    }

    /**
     * On result.
     */
    @Override
    public void onResult(LogResult result) {
        LogUtils.error("Tom : " + result.message);
    }

    /**
     * On error.
     */
    @Override
    public void onError(Exception e) {
        this.aboutUsActivity.dismissProgress();
        aboutUsActivity.showMessage(aboutUsActivity.getString(R.string.check_log_failed));
    }

    /**
     * On uploaded.
     */
    @Override
    public void onUploaded(String code) {
        // Only the exact string "1" counts as success; null or any other code is logged as
        // failure.
        if ("1".equals(code)) {
            LogUtils.error("Tom : upload feedback log success!");
        } else {
            LogUtils.error("Tom : upload feedback log failure!");
        }

    }

    /**
     * On zip ready.
     */
    @Override
    public void onZipReady(String zipPath) {
        // 检查已取消时不再处理
        if (!this.aboutUsActivity.checking) {
            // Reached only while the activity's checking flag is false; otherwise the ready
            // archive is ignored and the progress indicator is left as it is.
            this.aboutUsActivity.dismissProgress();
            if (zipPath == null) {
                aboutUsActivity.showMessage(aboutUsActivity.getString(R.string.check_log_failed));
            } else {
                aboutUsActivity.sendLogEmail(zipPath);
            }
        }

    }
}
