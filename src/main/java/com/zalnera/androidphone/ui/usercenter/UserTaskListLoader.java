/*
 * Fetches the user's task list on a pool thread and posts it to the fragment's handler as code 17.
 * When the fetch returns null, it posts code 16 with a no-data text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.base.ChannelItem;
import com.zalnera.android.data.model.base.ItemGroup;
import com.zalnera.androidphone.nubia.R;

class UserTaskListLoader implements Runnable {
   final TaskListFragment owner;
   final ChannelItem request;

   UserTaskListLoader(TaskListFragment owner, ChannelItem request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public void run() {
      // name and order are set here, on the background thread, to complete the request that
      // loadTasks prepared.
      this.request.name = "getTask";
      this.request.order = 5;
      ItemGroup taskList = DataService.get(this.owner.activity).getUserTaskList(this.request);
      if(taskList == null) {
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(16, this.owner.activity.getString(R.string.no_data)));
      } else {
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(17, taskList));
      }
   }
}
