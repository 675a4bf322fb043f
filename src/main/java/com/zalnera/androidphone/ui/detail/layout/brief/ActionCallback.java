/*
 * One-method callback with no arguments or result, fired to signal an action.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

public interface ActionCallback {
    void onAction();
}
