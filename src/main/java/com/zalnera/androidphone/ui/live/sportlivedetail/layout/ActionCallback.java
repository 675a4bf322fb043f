/*
 * Single-method callback interface invoked when the user confirms an action.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

public interface ActionCallback {
    void onConfirmed();
}
