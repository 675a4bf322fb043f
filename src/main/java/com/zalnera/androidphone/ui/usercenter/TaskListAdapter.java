/*
 * Lays out sorted tasks in rows of three equal cells. setTasks sorts and stores the tasks,
 * getCount turns the task count into a row count, and getView builds or reuses a row and binds
 * each cell to a task by index. Each bound cell carries its task as a tag plus a
 * TaskItemClickListener, which forwards taps to the listener given to setListener.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.base.RankedItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.c.TaskAwardFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TaskListAdapter extends BaseAdapter {
   private Context context = null;
   private List<RankedItem> tasks = new ArrayList<>();
   private int itemWidth = 0;
   private LinearLayout.LayoutParams layoutParams = null;
   TaskClickCallback listener = null;

   public TaskListAdapter(Context context) {
      this.context = context;
      this.itemWidth = DeviceInfo.getDisplayWidth(context);
      // Cells are sized by weight, so the width of 0 is intended. The height is a third of the
      // display width: a 1080-pixel display gives 360-pixel-tall cells.
      this.layoutParams = new LinearLayout.LayoutParams(0, (int)(this.itemWidth * 1.0F / 3.0F));
   }

   private void bindItem(View view, RankedItem task) {
      if(view != null && task != null) {
         view.setTag(task);
         view.setOnClickListener(new TaskItemClickListener(this));
         TextView nameView = (TextView)view.findViewById(R.id.task_name_tv);
         AsyncImageView iconView = (AsyncImageView)view.findViewById(R.id.task_icon_iv);
         TextView awardView = (TextView)view.findViewById(R.id.task_award_tv);
         iconView.setImageUrl(task.duration);
         iconView.setAlpha("1".equals(task.sortKey) ? 0.5F : 1.0F);
         nameView.setText(task.id2);
         if("0".equals(task.sortKey)) {
            awardView.setTextColor(Color.WHITE);
            awardView.setBackgroundResource(R.drawable.round_edge_solid_orange_bg);
            awardView.setText(R.string.task_receive_reward);
         } else {
            awardView.setBackgroundColor(Color.TRANSPARENT);
            // For any sortKey other than "0", the award text comes from TaskAwardFormatter. It is
            // coloured orange for sortKey "-" and uses the hint colour otherwise.
            awardView.setText(TaskAwardFormatter.getInstance().formatAward(this.context, task.sortKey, task.extra));
            if("-".equals(task.sortKey)) {
               awardView.setTextColor(this.context.getResources().getColor(R.color.usercenter_orange_btn_color));
            } else {
               awardView.setTextColor(this.context.getResources().getColor(R.color.model_hint));
            }
         }

      }
   }

   public RankedItem getTask(int position) {
      // Positions past the end return null, which getView uses to hide the spare cells of the last
      // row.
      return position < this.tasks.size() ? this.tasks.get(position) : null;
   }

   public void setListener(TaskClickCallback listener) {
      this.listener = listener;
   }

   public void setTasks(List<RankedItem> tasks) {
      if(tasks != null) {
         this.tasks.clear();
         // The caller's list is sorted in place by RankedItem's natural order before it is copied.
         // A null list leaves the current tasks unchanged.
         Collections.sort(tasks);
         this.tasks.addAll(tasks);
      }

   }

   // Each row shows three tasks
   @Override
   public int getCount() {
      // This rounds up: 7 tasks give (7 + 2) / 3 = 3 rows, with one task in the last row, and 0
      // tasks give 0 rows.
      return (this.tasks.size() + 2) / 3;
   }

   @Override
   public Object getItem(int position) {
      return getTask(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TaskRowHolder holder;
      if(convertView == null) {
         LinearLayout row = new LinearLayout(this.context);
         convertView = row;

         for(int i = 0; i < 3; ++i) {
            View cell = LayoutInflater.from(this.context).inflate(R.layout.task_list_item, row, false);
            // Every cell shares this one LayoutParams instance with weight 1, so the three cells
            // split the row width equally.
            this.layoutParams.weight = 1.0F;
            row.addView(cell, this.layoutParams);
         }

         holder = new TaskRowHolder(this);
         holder.rowLayout = row;
         convertView.setTag(holder);
      } else {
         holder = (TaskRowHolder)convertView.getTag();
      }

      for(int i = 0; i < 3; ++i) {
         RankedItem task = this.getTask(position * 3 + i);
         // Empty cells are made INVISIBLE rather than GONE, so they still take up their third of
         // the row. With 7 tasks, row 2 asks for tasks 6, 7 and 8 and hides the last two cells.
         holder.rowLayout.getChildAt(i).setVisibility(task == null ? 4 : 0);
         bindItem(holder.rowLayout.getChildAt(i), task);
      }

      return convertView;
   }
}
