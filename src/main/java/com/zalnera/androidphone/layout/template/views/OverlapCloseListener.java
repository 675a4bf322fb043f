/*
 * Callback that OverlapImageClickListener calls right after a click on the overlap image is
 * tracked.
 */
package com.zalnera.androidphone.layout.template.views;

public interface OverlapCloseListener {
    public void onDismiss();
}
