/*
 * Single callback announcing that the message data behind a view changed.
 */
package com.zalnera.androidphone.ui.usercenter;

public interface MessageSelectionListener {
   void onDataChanged();
}
