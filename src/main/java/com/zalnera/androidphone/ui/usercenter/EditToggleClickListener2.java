/*
 * Select-all toggle. When the adapter holds messages, it selects every one unless all are already
 * selected, in which case it clears the selection; a null or empty adapter ignores the click.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

class EditToggleClickListener2 implements View.OnClickListener {
   final SystemMessageFragment owner;

   EditToggleClickListener2(SystemMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.adapter != null && !this.owner.adapter.isEmpty()) {
         this.owner.adapter.setAllSelected(!this.owner.adapter.isAllSelected());
      }

   }
}
