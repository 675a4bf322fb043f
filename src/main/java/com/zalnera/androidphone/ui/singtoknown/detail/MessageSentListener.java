/*
 * Receives the raw text that ChatMessageManager.sendMessage is sending.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

public interface MessageSentListener {
    void onMessageSent(String message);
}
