/*
 * Turns list clicks into adapter item positions by subtracting the header rows. With one header,
 * list position 3 becomes item 2, and clicks on a header itself are ignored.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
   final ActivityMessageFragment owner;

   ItemClickListener(ActivityMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(position >= this.owner.listView.getHeaderViewsCount()) {
         int itemPosition = position - this.owner.listView.getHeaderViewsCount();
         this.owner.adapter.onItemClick(view, itemPosition);
      }
   }
}
