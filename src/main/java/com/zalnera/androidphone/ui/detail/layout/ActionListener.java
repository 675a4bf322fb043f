/*
 * Callback with no arguments, invoked when some action is triggered.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ActionListener {
    void onTriggered();
}
