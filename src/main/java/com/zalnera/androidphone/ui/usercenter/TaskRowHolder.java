/*
 * Stored as a row view's tag so that a recycled row can find its three cells.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.widget.LinearLayout;

class TaskRowHolder {
   LinearLayout rowLayout;
   final TaskListAdapter owner;

   TaskRowHolder(TaskListAdapter owner) {
      this.owner = owner;
   }
}
