/*
 * Dialog that lists the ranking view's groups in an expandable list with a close button. The
 * adapter is filled once in the constructor from rankingView.groups, and the built view becomes
 * the dialog content.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.androidphone.nubia.R;

class RankingDialog extends LiveDialogBase {
    final LiveRankingView owner;
    private ExpandableListView rankingList;

    @SuppressLint("InflateParams")
	public RankingDialog(final LiveRankingView rankingView, final Context context) {
        super(context);

        owner = rankingView;
        View view = View.inflate(context, R.layout.live_ranking_dialog, null);
        // The close listener only dismisses this dialog.
        view.findViewById(R.id.close).setOnClickListener(new RankingDialogCloseListener(this, rankingView));

        rankingList = (ExpandableListView) view.findViewById(R.id.list);
        RankingListAdapter rankingListAdapter = new RankingListAdapter(rankingView);
        rankingListAdapter.setData(rankingView.groups);
        rankingList.setAdapter(rankingListAdapter);

        // Expands every group up front, so all rows are visible without tapping a header;
        // getGroupCount is 0 when there is no data, and then nothing is expanded.
        for (int groupIndex = 0; groupIndex < rankingListAdapter.getGroupCount(); ++groupIndex) {
            rankingList.expandGroup(groupIndex);
        }

        setContentView(view);
    }

}
