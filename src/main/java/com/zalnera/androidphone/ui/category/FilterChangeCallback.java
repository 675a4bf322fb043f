/*
 * Applies a filter change: replaces the panel's selected filter params with the callback's extras,
 * refreshes the summary text, clears the list and reloads from page 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.util.LogUtils;

class FilterChangeCallback implements CategoryCallback {

    final CategoryPanel panel;

    FilterChangeCallback(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Bundle extra, Category data) {
        LogUtils.info("zhangsan filter change" + panel.channelType + " " + extra);
        // Cleared first so that keys missing from the new extras do not stay behind.
        panel.selectedFilterParams.clear();
        panel.selectedFilterParams.putAll(extra);
        panel.refreshSelectedText();
        panel.resetList();
        panel.loadPage(1);
    }
}
