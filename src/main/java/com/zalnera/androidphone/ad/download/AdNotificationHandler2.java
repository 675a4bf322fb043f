/*
 * Notification handler attached to each ad download task; makeNotification always returns 0, and
 * the owning listener is kept in parent.
 */
package com.zalnera.androidphone.ad.download;

import com.zalnera.android.download.extend.BaseNotificationHandler;

class AdNotificationHandler2 extends BaseNotificationHandler {
    final AdDownloadListener2 parent;

    AdNotificationHandler2(AdDownloadListener2 listener) {
        this.parent = listener;
    }

    @Override
    public int makeNotification() {
        return 0;
    }
}
