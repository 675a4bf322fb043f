/*
 * One callback that reports whether edit mode is now on.
 */
package com.zalnera.androidphone.ui.download;

public interface DownloadRefreshListener2 {
  void onEditModeChanged(boolean isEditMode);
}
