/*
 * Forwards adapter callbacks to the fragment. A data change takes it out of edit mode, and each
 * selection change passes on the selected count and the all-selected flag.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.download.SelectionListener;

class FragmentCallbackAdapter implements SelectionListener {
   final SystemMessageFragment owner;

   FragmentCallbackAdapter(SystemMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onDataChanged() {
      this.owner.setEditMode(false);
   }

   @Override
   public void onSelectionChanged(int count, boolean allSelected) {
      this.owner.updateSelectionUi(count, allSelected);
   }
}
