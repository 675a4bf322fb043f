/*
 * Applies task list and reward results on the fragment's handler. Each message first stops the
 * refresh animations and clears the loading and refreshing flags and the loading view, so the next
 * load can start. Code 16 shows its text, 17 installs a new task list, and 33 reports a reward
 * claim.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.base.DetailInfo;
import com.zalnera.android.data.model.base.ItemGroup;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.login.LoginCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.nubia.R;

class TaskListHandler extends Handler {
   final TaskListFragment owner;

   TaskListHandler(TaskListFragment owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      if(this.owner.listView != null) {
         this.owner.listView.stopRefresh();
         this.owner.listView.stopLoadMore();
      }

      this.owner.refreshing = false;
      this.owner.loading = false;
      this.owner.setLoading(false);
      switch(message.what) {
      case 16:
         ToastUtil.showShortMsg(this.owner.activity, "" + message.obj);
         break;
      case 17:
         // Anything other than an ItemGroup, including null, is reported as a network error.
         if(message.obj != null && message.obj instanceof ItemGroup) {
            this.owner.adapter.setTasks(((ItemGroup)message.obj).items);
            this.owner.adapter.notifyDataSetChanged();
            break;
         }

         ToastUtil.showShortMsg(this.owner.activity, R.string.network_err);
         break;
      case 33:
         if(message.obj != null && message.obj instanceof DetailInfo) {
            DetailInfo result = (DetailInfo)message.obj;
            // A name of "0" marks a successful claim. Its description is the award text that
            // TaskRewardRequest wrote into it.
            if(result.name.equals("0")) {
               ToastUtil.showShortMsg(this.owner.activity, result.description);
               UserBillingManager.getInstance(this.owner.activity).addListener((LoginCallback)null);
               if(this.owner.getActivity() != null && this.owner.getActivity() instanceof MyScoreActivity) {
                  ((MyScoreActivity)this.owner.getActivity()).refreshScore();
               }

               // Reloads the task list through the pull-to-refresh header so the list reflects the
               // claim.
               this.owner.listView.showHeaderAndRefresh();
               // A reward that mentions vip requires logging in again
               if(result.description.contains("vip")) {
                  PPTVAuth.autoLogin(this.owner.activity, "aphone");
               }
               break;
            }

            // A failed claim shows the server's message instead of the award text.
            ToastUtil.showShortMsg(this.owner.activity, result.message);
            break;
         }

         ToastUtil.showShortMsg(this.owner.activity, R.string.network_err);
         break;
      default:
         break;
      }

   }
}
