/*
 * Callback that receives a single boolean outcome, such as a history sync result.
 */
package com.zalnera.androidphone.ui.history;

public interface HistoryCallback {
   void onResult(boolean result);
}
