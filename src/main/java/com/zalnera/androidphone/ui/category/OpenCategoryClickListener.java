/*
 * Opens ChannelCategoryActivity with the category module, the current channel list and lockNum as
 * extras. It is started for result with request code 1, so the fragment's onActivityResult
 * receives the returned list and selection.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.ChannelCategoryActivity;

class OpenCategoryClickListener implements View.OnClickListener {

    final ChannelCategoryFragment fragment;

    OpenCategoryClickListener(ChannelCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ChannelCategoryActivity.class);
        intent.putExtra("extra_channel_category", fragment.category);
        intent.putExtra("extra_channel_category_items", fragment.channelItems);
        intent.putExtra("extra_channel_category_lock_num", fragment.lockNum);
        fragment.startActivityForResult(intent, 1);
    }
}
