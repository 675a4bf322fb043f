/*
 * Click handler that opens SearchActivity from ChannelListFilterActivity with a plain intent that
 * carries no extras. The filter screen itself is not finished.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ChannelListFilterActivity activity;

    SearchClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

}
