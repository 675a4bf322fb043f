/*
 * Routes a tapped task by its fields. A null task or sortKey "1" does nothing, sortKey "0" asks
 * the fragment to claim the reward, and any other sortKey lets imageUrl choose the screen to open.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;

import com.zalnera.android.data.model.base.RankedItem;

class TaskClickListener implements TaskClickCallback {
   final TaskListFragment owner;

   TaskClickListener(TaskListFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onTaskClick(RankedItem task) {
      if(task != null && !"1".equals(task.sortKey)) {
         if("0".equals(task.sortKey)) {
            this.owner.handleTaskClick(task);
         } else if(!"once_fresh".equals(task.imageUrl) && !"once_security".equals(task.imageUrl)) {
            if("daily_pcard".equals(task.imageUrl)) {
               this.owner.startActivity(new Intent(this.owner.getActivity(), SignActivity.class));
            } else {
               this.owner.startActivity(new Intent(this.owner.getActivity(), UserLevelActivity.class));
            }
         } else {
            Intent intent = new Intent(this.owner.getActivity(), PersonalDetailActivity.class);
            // Only these three task names pass their url along as the tips extra.
            if("ENCHANCE_SECURITY".equals(task.name) || "FRESHMAN_GIFT".equals(task.name) || "PERFECT_INFO".equals(task.name)) {
               intent.putExtra("extra_tips_info", task.url);
            }
            this.owner.startActivity(intent);
         }
      }

   }
}
