/*
 * Opens the game center for the item's gid and logs an sclk event. It differs from
 * ResultItemClickListener only in sending "3" instead of "1" as the fourth argument.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.utils.NavigationHelper;

class ResultItemAltClickListener implements View
.OnClickListener {

    final SearchResultListAdapter adapter;

    final VideoInfo item;

    ResultItemAltClickListener(SearchResultListAdapter adapter, VideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openGameCenter(adapter.context, "", item.gid, -1);
        DacSender.sendGameDac(adapter.context,
                "sclk", adapter.keyword, "3", item.title, item.gid, item.type + "", "6");
    }
}
