/*
 * Shows the user's tasks in a pull-to-refresh grid and lets the user claim task rewards. loadTasks
 * queues a UserTaskListLoader on the thread pool, and handleTaskClick queues a TaskRewardRequest.
 * Both post their results to the handler, which updates the adapter and resets the loading and
 * refreshing flags that loadTasks checks. Tasks reload on every resume and on each pull to
 * refresh.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.base.ChannelItem;
import com.zalnera.android.data.model.base.RankedItem;
import com.zalnera.android.data.model.base.RewardRequestParams;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

public class TaskListFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener {
   Context activity = null;
   TaskListAdapter adapter = null;
   @SuppressLint({"HandlerLeak"})
   Handler handler = new TaskListHandler(this);
   PullToRefreshListView listView = null;
   /**
    * True from the start of a task list request until the handler processes any message; while it
    * is true, loadTasks does nothing.
    */
   boolean loading = false;
   private View loadingView = null;
   /**
    * Marks a load started by pull to refresh, which shows its own header and therefore skips the
    * separate loading view.
    */
   boolean refreshing = false;
   private View rootView = null;


   private void initViews(View view) {
      this.loadingView = view.findViewById(R.id.task_progress);
      this.listView = (PullToRefreshListView)view.findViewById(R.id.listview);
      this.adapter = new TaskListAdapter(this.activity);
      this.listView.setAdapter(this.adapter);
      this.listView.setPullLoadEnable(false);
      this.listView.setPullRefreshEnable(true);
      this.listView.setPullAndRefreshListViewListener(this);
      this.adapter.setListener(new TaskClickListener(this));
   }

   private void loadTasks() {
      if(!this.loading) {
         if(!NetworkUtils.isNetworkAvailable(this.activity)) {
            // With no network the request is skipped. The error goes through the handler, which
            // also clears the flags.
            this.handler.sendMessage(this.handler.obtainMessage(16, this.getString(R.string.network_err)));
         } else {
            this.loading = true;
            if(!this.refreshing) {
               this.setLoading(true);
            }

            ChannelItem request = new ChannelItem(this.activity);
            request.username = AccountPreferences.getUsername(this.activity);
            request.token = AccountPreferences.getLoginToken(this.activity);
            request.id = "all";
            request.logo = "json";
            ThreadPool.add(new UserTaskListLoader(this, request));
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      this.activity = this.getActivity();
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_task_list, group, false);
         this.initViews(this.rootView);
      }

      // The cached root view may still be attached to an earlier container, so it is detached
      // before the framework attaches it again.
      if(this.rootView.getParent() != null) {
         ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onLoadMore() {}

   @Override
   public void onRefresh() {
      if(!this.refreshing) {
         // A load already in flight will deliver its result, so the pull animation stops at once
         // instead of starting a second request.
         if(this.loading) {
            this.listView.stopRefresh();
         } else {
            this.refreshing = true;
            this.loadTasks();
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Loading is skipped while the activity is finishing or before the views exist.
      if(this.getActivity() != null && !this.getActivity().isFinishing() && this.listView != null) {
         this.loadTasks();
      }
   }

   protected void setLoading(boolean show) {
      if(show) {
         this.loadingView.setVisibility(View.VISIBLE);
         if(this.adapter.isEmpty()) {
            // While there are no tasks yet, the list's empty view is cleared so it does not appear
            // during loading.
            this.listView.setEmptyView(null);
         }
      } else {
         this.loadingView.setVisibility(View.GONE);
      }
   }

   void handleTaskClick(RankedItem task) {
      if(this.activity != null && task != null) {
         RewardRequestParams request = new RewardRequestParams(this.activity);
         request.username = AccountPreferences.getUsername(this.activity);
         request.taskName = task.name;
         request.taskLabel = task.label2;
         // The reward request asks for xml, unlike the task list request, which asks for json.
         request.format = "xml";
         request.token = AccountPreferences.getLoginToken(this.activity);
         ThreadPool.add(new TaskRewardRequest(this, request, task));
      }
   }
}
