/*
 * Applies the results that system message background tasks post to this handler. Every message
 * first stops the list's refresh and load-more animations, clears the fragment's loading flag and
 * hides its progress bar, so a reply of any kind lets the next request start. Code 18 carries the
 * list of deleted ids, and codes 16 and 19 carry text shown as a toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.usercenter.privatemsg.SystemMessageAdapter;

import java.util.ArrayList;

class SystemMessageHandler extends Handler {
   final SystemMessageFragment owner;

   SystemMessageHandler(SystemMessageFragment owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      if(this.owner.listView != null) {
         this.owner.listView.stopRefresh();
         this.owner.listView.stopLoadMore();
      }

      this.owner.loading = false;
      this.owner.progressBar.setVisibility(View.GONE);
      switch(message.what) {
      case 16:
         ToastUtil.showShortMsg(this.owner.context, "" + message.obj);
         break;
      case 18:
         this.owner.showLoading(false);
         this.owner.loading = false;
         if(this.owner.adapter != null && this.owner.adapter instanceof SystemMessageAdapter) {
            this.owner.adapter.removeMessages((ArrayList)message.obj);
            this.owner.setEditMode(false);
            // The page index is reset before loading, so the list reloads from its first page
            // after the removal.
            this.owner.pageIndex = 0;
            this.owner.loadNextPage();
         }
         break;
      case 19:
         ToastUtil.showShortMsg(this.owner.context, "" + message.obj);
         break;
      default:
         break;
      }

   }
}
