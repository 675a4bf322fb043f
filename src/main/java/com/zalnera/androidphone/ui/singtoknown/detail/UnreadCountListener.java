/*
 * Told how many messages were just appended to the chat list.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

public interface UnreadCountListener {
    void onCountChanged(int count);
}
