/*
 * Receives the category filter result for TVListActivity. It forwards the first entry to
 * onDataLoaded, or calls onNetworkResult when nothing came back.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.DataResult;
import com.zalnera.androidphone.ui.category.FilterListCallback;

import java.util.List;

class TVListCategoryCallback implements FilterListCallback {
    final TVListActivity owner;

    TVListCategoryCallback(TVListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterLoaded(List<DataResult> categories) {
        // Only index 0 is used; a null or empty list is handled the same way as onFilterEmpty.
        if (categories != null && !categories.isEmpty()) {
            DataResult dataResult = categories.get(0);
            owner.onDataLoaded(dataResult);
        } else {
            owner.onNetworkResult();
        }
    }

    @Override
    public void onFilterEmpty() {
        owner.onNetworkResult();
    }
}
