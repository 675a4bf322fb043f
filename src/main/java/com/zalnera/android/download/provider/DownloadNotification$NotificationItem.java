package com.zalnera.android.download.provider;

/**
 * Pairs a notification id with a count, both starting at zero.
 */
class DownloadNotification$NotificationItem {
    int notifyId = 0;
    int notifyCount = 0;
}
