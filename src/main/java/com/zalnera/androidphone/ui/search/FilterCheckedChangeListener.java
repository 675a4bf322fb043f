/*
 * Rewrites a filter checkbox's label each time its checked state changes.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CompoundButton;

/**
 * 筛选框选中事件
 */
class FilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SearchFilterNavigation navigation;
    final StringBuffer buffer;
    final String text;

    FilterCheckedChangeListener(SearchFilterNavigation navigation, StringBuffer buffer, String text) {
        this.navigation = navigation;
        this.buffer = buffer;
        this.text = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 筛选按钮事件
        if(isChecked){
            buttonView.setText(buffer.toString() + text);
        }else{
            buttonView.setText(navigation.formatLabel(buffer.toString(), text));
        }
    }
}
