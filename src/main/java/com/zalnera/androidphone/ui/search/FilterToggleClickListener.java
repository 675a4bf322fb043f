/*
 * On each click, shows or hides the filter layers panel to match the filter button's state.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * 筛选开关监听
 */
class FilterToggleClickListener implements  View.OnClickListener {

    final SearchFilterNavigation navigation;

    FilterToggleClickListener(SearchFilterNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View view) {
        // 筛选展开按钮事件
        if(this.navigation.filterButton.isChecked()) {
            this.navigation.layersContainer.setVisibility(View.VISIBLE);
        }else {
            this.navigation.layersContainer.setVisibility(View.GONE);
        }
    }
}
