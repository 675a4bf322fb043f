package com.zalnera.androidphone.push;

/**
 * Receives a dispatched payload; sourceType is null for shared-tag subscriptions.
 */
public interface TagCallback {
    void onMessage(PushSourceType sourceType, String payload);
}
