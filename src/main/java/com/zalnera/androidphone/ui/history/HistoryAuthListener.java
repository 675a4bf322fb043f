/*
 * Reacts to the outcome of a login prompt started from the history screen's empty view. Every
 * outcome takes the owner out of edit mode. Only success also hides the loading view, marks the
 * owner logged in and clears adapterSynced.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.auth.IAuthUiListener;

class HistoryAuthListener implements IAuthUiListener {
   final View loadingView;
   final EmptyViewActionListener loginHolder;

   HistoryAuthListener(EmptyViewActionListener login, View loading) {
      this.loginHolder = login;
      this.loadingView = loading;
   }

   /**
    * Leaves edit mode on the owner's adapter. It does nothing when there is no adapter or
    * edit mode is already off.
    */
   private void leaveEditMode() {
      if(this.loginHolder.owner.adapter != null && this.loginHolder.owner.adapter.isEditMode()) {
         this.loginHolder.owner.onEditModeChanged(false);
      }

   }

   @Override
   public void onCancel() {
      this.leaveEditMode();
   }

   @Override
   public void onComplete(MediaInfo3 mediaInfo3) {
      this.loadingView.setVisibility(View.GONE);
      this.leaveEditMode();
      this.loginHolder.owner.updateLoginState(true);
      // Runs after updateLoginState, so the flag is false once this method returns, whatever that
      // call did to it.
      this.loginHolder.owner.adapterSynced = false;
   }

   @Override
   public void onError(String error) {
      this.leaveEditMode();
   }
}
