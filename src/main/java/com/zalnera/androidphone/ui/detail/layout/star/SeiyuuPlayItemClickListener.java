/*
 * Opens ChannelDetailActivity for the clicked StarWork, passing view_from 28 and a ChannelInfo
 * built from the item's title parsed as an integer.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarWork;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

class SeiyuuPlayItemClickListener implements View.OnClickListener {
    SeiyuuPlayItemClickListener(final SeiyuuPlayItemView itemView, final StarWork item) {
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(itemView.context, ChannelDetailActivity.class);
        intent.putExtra("view_from", 28);
        // Integer.valueOf throws NumberFormatException when title is null or not a decimal
        // integer, so the click fails before anything starts.
        intent.putExtra("detail", new ChannelInfo(Integer.valueOf(item.title)));
        itemView.context.startActivity(intent);
        // When the click happens inside a ChannelDetailActivity, that screen is finished after the
        // new one starts.
        if (itemView.context instanceof ChannelDetailActivity)
            ((ChannelDetailActivity) itemView.context).finish();
    }

    final SeiyuuPlayItemView itemView;

    final StarWork item;
}
