/*
 * Maps list clicks to adapter positions by subtracting the header rows, then toggles that item, so
 * clicks on headers do nothing. With one header, a click at index 3 toggles adapter item 2.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
    final SystemMessageFragment fragment;

    SystemMessageItemClickListener(SystemMessageFragment systemMessageFragment) {
        this.fragment = systemMessageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= fragment.listView.getHeaderViewsCount()) {
            int position = i - fragment.listView.getHeaderViewsCount();
            fragment.adapter.toggleItem(view, position);
        }

    }
}
