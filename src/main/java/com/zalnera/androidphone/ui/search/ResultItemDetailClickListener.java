/*
 * On a tap, asks the adapter to download the item, then logs an sclk event with code "1" and last
 * argument "5", where the two open-item listeners send "6".
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.search2.VideoInfo;

class ResultItemDetailClickListener implements View.OnClickListener {

    final SearchResultListAdapter adapter;

    final VideoInfo item;

    ResultItemDetailClickListener(SearchResultListAdapter adapter, VideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadGame(item);
        DacSender.sendGameDac(adapter.context,
                "sclk",
                adapter.keyword,
                "1",
                item.title,
                item.gid,
                item.type + "",
                "5");
    }
}
