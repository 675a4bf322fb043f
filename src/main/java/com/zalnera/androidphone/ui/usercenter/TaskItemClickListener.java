/*
 * Click handler for a task cell. It reads the RankedItem that bindItem stored as the view's tag
 * and hands it to the adapter's listener, ignoring clicks while no listener is set.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.android.data.model.base.RankedItem;

class TaskItemClickListener implements View.OnClickListener {
   final TaskListAdapter owner;

   TaskItemClickListener(TaskListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.listener != null) {
         Object tag = view.getTag();
         if(tag != null && tag instanceof RankedItem) {
            this.owner.listener.onTaskClick((RankedItem)tag);
         }

      }
   }
}
