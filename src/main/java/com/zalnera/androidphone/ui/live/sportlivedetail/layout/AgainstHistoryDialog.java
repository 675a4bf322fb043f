/*
 * Builds the head-to-head history dialog: it inflates the dialog layout, wires the close button to
 * dismiss the dialog, and fills the list with a HistoryExpandableAdapter over the given
 * LiveHistoryView.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.androidphone.nubia.R;

class AgainstHistoryDialog extends LiveDialogBase {

  final LiveHistoryView historyView;

  public AgainstHistoryDialog(LiveHistoryView historyView,
      Context context) {
    super(context);
    this.historyView = historyView;
    initView();
  }

  private void initView() {
    View view = View.inflate(historyView.context, R.layout.live_against_dialog, null);
    view.findViewById(R.id.close).setOnClickListener(new DismissClickListener(this));

    ExpandableListView list = (ExpandableListView) view.findViewById(R.id.list);
    list.setAdapter(new HistoryExpandableAdapter(historyView));
    // Expands all three sections the adapter reports, so every history list is open without a tap.
    list.expandGroup(0);
    list.expandGroup(1);
    list.expandGroup(2);

    setContentView(view);
  }

}
