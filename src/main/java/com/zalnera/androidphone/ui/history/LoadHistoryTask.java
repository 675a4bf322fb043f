/*
 * Refreshes channel data for history items that cannot be resumed. run() walks the adapter's items
 * and gathers the ids of non-resumable PlayRequest channels and SyncItems into one comma-separated
 * list. It sends that list in a single BundleRequest. It then passes the returned channels to
 * applyChannelUpdates and sends message 0, which MainThreadHandler turns into a reload.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.request.BundleRequest;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;

import java.util.Iterator;

class LoadHistoryTask implements Runnable {
   final VideoHistoryAdapter adapter;

   LoadHistoryTask(VideoHistoryAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void run() {
      StringBuilder builderVid = new StringBuilder();
      Iterator iterator = this.adapter.items.iterator();

      while(iterator.hasNext()) {
         UsercenterItemData item = (UsercenterItemData)iterator.next();
         ChannelInfo info;
         if(item.data instanceof PlayRequest) {
            info = ((PlayRequest)item.data).channel;
            // A PlayRequest without a channel has no id to refresh and is skipped.
            if(info == null) {
               continue;
            }

            // A PlayRequest's episode number comes from its channel title parsed as an int; a
            // SyncItem's comes from parseEpisodeNumber on subName.
            if(!VideoHistoryAdapter.isResumable(info.getType(), info.getState(), ParseUtil.parseInt(info.getTitle()))) {
               builderVid.append(info.getVid() + ",");
            }
         }

         if(item.data instanceof SyncItem) {
            SyncItem historyItem = (SyncItem)item.data;
            if(!VideoHistoryAdapter.isResumable(historyItem.videoClassify, historyItem.state, VideoHistoryAdapter.parseEpisodeNumber(historyItem.subName))) {
               builderVid.append(historyItem.programId + ",");
            }
         }
      }

      // Nothing is requested when no id was collected. The trailing comma is dropped, so
      // "101,202," becomes "101,202".
      if(!TextUtils.isEmpty(builderVid.toString())) {
         Bundle reqParam = new Bundle();
         if(builderVid.length() > 0) {
            builderVid.deleteCharAt(builderVid.length() - 1);
         }

         reqParam.putString("ids", builderVid.toString());
         reqParam.putString("c", "200");
         reqParam.putString("s", "1");
         reqParam.putString("virtual", "1");

         try {
            BundleRequest request = new BundleRequest(this.adapter.context, reqParam);
            ChannelGroup2 result = request.execute();
            // A null result leaves the adapter untouched and skips the reload. An exception does
            // the same and is only logged.
            if(result != null) {
               this.adapter.applyChannelUpdates(result.getChannels());
               this.adapter.uiHandler.sendEmptyMessage(0);
            }
         } catch (Exception e) {
            LogUtils.error("" + e, e);
         }
      }

   }
}
