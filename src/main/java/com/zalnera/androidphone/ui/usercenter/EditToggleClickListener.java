/*
 * Click handler that toggles select-all on a non-empty message list: when every item is already
 * selected it clears the selection, otherwise it selects everything.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/*
 * 全选/取消全选点击监听
 */
class EditToggleClickListener implements View.OnClickListener {

    final ActivityMessageFragment activity;

    EditToggleClickListener(ActivityMessageFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null && !activity.adapter.isEmpty()) {
            activity.adapter.selectAll(!activity.adapter.isAllSelected());
        }
    }
}
