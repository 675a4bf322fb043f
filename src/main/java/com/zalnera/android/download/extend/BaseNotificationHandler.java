/*
 * Subclasses implement makeNotification, which returns an int; no other behaviour is defined here.
 */
package com.zalnera.android.download.extend;

/**
 * Builds the notification for one task in place of the shared download notification; set per task
 * through DownloadManager.setNotificationHandler.
 */
public abstract class BaseNotificationHandler {
    public abstract int makeNotification();
}
