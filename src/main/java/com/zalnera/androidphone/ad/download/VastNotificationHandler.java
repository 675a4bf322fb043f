/*
 * Notification handler attached to each VAST download task; makeNotification always returns 0, and
 * the owning listener is kept in parent.
 */
package com.zalnera.androidphone.ad.download;

import com.zalnera.android.download.extend.BaseNotificationHandler;

class VastNotificationHandler extends BaseNotificationHandler {
    final VastDownloadListener parent;

    VastNotificationHandler(VastDownloadListener listener) {
        this.parent = listener;
    }

    @Override
    public int makeNotification() {
        return 0;
    }
}
