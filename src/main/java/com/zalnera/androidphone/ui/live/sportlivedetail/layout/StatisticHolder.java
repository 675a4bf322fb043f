/*
 * Holds a title text view and a row layout for reuse by LivePlayerStatisticView, tied to that view
 * at construction.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

class StatisticHolder {
  final LivePlayerStatisticView statisticView;

  TextView title;
  
  LinearLayout row;

  StatisticHolder(LivePlayerStatisticView statisticView) {
    this.statisticView = statisticView;
  }
}
