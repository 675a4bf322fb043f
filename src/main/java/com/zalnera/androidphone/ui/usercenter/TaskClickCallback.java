/*
 * Receives the RankedItem task that a user tapped in the task grid.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.model.base.RankedItem;

public interface TaskClickCallback {
   void onTaskClick(RankedItem task);
}
