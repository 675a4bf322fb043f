/*
 * Click handler for the delete action. It reads the ids selected in the owning fragment's system
 * message adapter and, when any exist, shows the loading state and starts deleting them.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.androidphone.ui.usercenter.privatemsg.SystemMessageAdapter;

import java.util.ArrayList;

class DeleteClickListener2 implements View.OnClickListener {
   final SystemMessageFragment owner;

   DeleteClickListener2(SystemMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.adapter != null && this.owner.adapter != null && this.owner.adapter instanceof SystemMessageAdapter) {
         ArrayList<String> selectedIds = this.owner.adapter.getSelectedIds();
         // With nothing selected the click does nothing, so a delete request never starts with an
         // empty id list.
         if(selectedIds != null && !selectedIds.isEmpty()) {
            this.owner.showLoading(true);
            this.owner.loading = true;
            this.owner.deleteMessages(selectedIds, this.owner.getActivity());
         }
      }

   }
}
