/*
 * A click opens the detail page, not playback, for the adapter item at the position fixed when the
 * listener was built.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
   final VideoHistoryAdapter adapter;
   final int position;

   PlayClickListener(VideoHistoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      HistoryFormatter.openDetailPage(this.adapter.context, this.adapter.getItemAt(this.position).data);
   }
}
