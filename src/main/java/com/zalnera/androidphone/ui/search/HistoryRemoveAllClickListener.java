/*
 * Deletes each selected history keyword, then leaves edit mode and refreshes the list.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import java.util.Collection;

/**
 * 删除选中项
 */
class HistoryRemoveAllClickListener implements View.OnClickListener {

    final SearchHistoryView view;

    HistoryRemoveAllClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        Collection<String> selectedItems = view.historyAdapter.getSelectedWords();
        // 遍历删除选中项
        for(String keyword : selectedItems) {
            view.removeHistory(keyword);
        }
        // 退出选择模式
        view.setEditMode(false);
        // 刷新列表
        view.refreshHistory();
    }
}
