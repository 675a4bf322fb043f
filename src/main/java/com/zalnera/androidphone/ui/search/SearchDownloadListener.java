/*
 * Opens CategoryWebActivity from the adapter's context once the download manager reports a task
 * added. The activity gets a CategoryWebItem under the "_type" extra, with its hint set to a fixed
 * web address.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;

import com.zalnera.android.data.model.CategoryWebItem;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

class SearchDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
    final SearchResultListAdapter adapter;

    SearchDownloadListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTaskAdd(int ret) {
        Intent intent = new Intent();
        CategoryWebItem notice = new CategoryWebItem();
        notice.hint = "http://games.example/download";
        intent.putExtra("_type", notice);
        intent.setClass(adapter.context, CategoryWebActivity.class);
        adapter.context.startActivity(intent);
    }
}
