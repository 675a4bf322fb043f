/*
 * On a tap, opens the game center for the item's gid and then logs an sclk click event with code
 * "1" and "6" as the last argument.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.utils.NavigationHelper;

class ResultItemClickListener implements View
.OnClickListener {

    final SearchResultListAdapter adapter;
    final VideoInfo item;

    ResultItemClickListener(SearchResultListAdapter adapter, VideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The empty string and -1 are passed unchanged, the same values ResultItemAltClickListener
        // uses.
        NavigationHelper.openGameCenter(adapter.context, "", item.gid, -1);
        DacSender.sendGameDac(adapter.context,
                "sclk",
                adapter.keyword,
                "1",
                item.title,
                item.gid,
                item.type + "",
                "6");
    }
}
