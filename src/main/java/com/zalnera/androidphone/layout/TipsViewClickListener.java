/*
 * Banner tap handler that opens whatever record currentTip holds, PlayRequest or SyncItem, through
 * HistoryFormatter.openVideoDefault with the view's context.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.ui.history.HistoryFormatter;

class TipsViewClickListener implements android.view.View.OnClickListener {

  final TipsView tipsView;

  TipsViewClickListener(TipsView tipsView) {
    this.tipsView = tipsView;
  }

  @Override
  public void onClick(View v) {
    HistoryFormatter.openVideoDefault(tipsView.context,
        tipsView.currentTip);
  }

}
