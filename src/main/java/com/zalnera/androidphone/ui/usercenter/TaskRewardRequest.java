/*
 * Claims a task's reward in the background through DataService.getResertPwdMsg and posts the
 * outcome to the fragment's handler. It sends code 16 with a no-data text when nothing comes back
 * and code 33 with the result otherwise.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.base.DetailInfo;
import com.zalnera.android.data.model.base.RankedItem;
import com.zalnera.android.data.model.base.RewardRequestParams;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.c.TaskAwardFormatter;

class TaskRewardRequest implements Runnable {
   final TaskListFragment owner;
   final RewardRequestParams request;
   final RankedItem task;

   TaskRewardRequest(TaskListFragment owner, RewardRequestParams request, RankedItem task) {
      this.owner = owner;
      this.request = request;
      this.task = task;
   }

   @Override
   public void run() {
      DetailInfo result = DataService.get(this.owner.activity).getResertPwdMsg(this.request);
      if(result == null) {
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(16, this.owner.activity.getString(R.string.no_data)));
      } else {
         // Replaces the returned description with the formatted award for the task's extra. The
         // handler then shows this text and checks it for vip.
         result.description = TaskAwardFormatter.getInstance().formatAward(this.owner.activity, "1", this.task.extra);
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(33, result));
      }
   }
}
