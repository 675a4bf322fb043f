/*
 * When the first item has a non-empty link, opens CategoryWebActivity on that link, titled with
 * the action_detail string. In every case, it then logs an sclk click event for that item with
 * code "2".
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import java.util.List;

class ResultActionClickListener implements View
.OnClickListener {

    final SearchResultListAdapter adapter;

    final List<VideoInfo> items;

    ResultActionClickListener(SearchResultListAdapter adapter, List<VideoInfo> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Only items.get(0) is read, so the list must be non-empty or this throws
        // IndexOutOfBoundsException before anything is logged.
        if (!TextUtils.isEmpty(items.get(0).link)) {
            Intent intent = new Intent();
            Caption ptab = new Caption();
            ptab.hint = items.get(0).link;
            ptab.setText(adapter.context.getResources().getString(R.string.action_detail));
            intent.setClass(adapter.context, CategoryWebActivity.class);
            intent.putExtra("_type", ptab);
            adapter.context.startActivity(intent);
        }
        DacSender.sendGameDac(adapter.context,
                "sclk", adapter.keyword, "2",
                items.get(0).title, items.get(0).gid, items.get(0).type + "", "");
    }
}
