/*
 * Click handler bound to one position of a HorizontalTextListView. It asks the list's item click
 * listener and selects that position only when the listener returns true; with no listener nothing
 * is selected.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class HorizontalTextClickListener implements View.OnClickListener {
    final HorizontalTextListView listView;
    final int position;

    HorizontalTextClickListener(HorizontalTextListView horizontalTextListView, int position) {
        listView = horizontalTextListView;
        this.position = position;
    }

    public void onClick(View v) {
        boolean ret = false;
        if (listView.itemClickListener != null) {
            ret = listView.itemClickListener.onTabItemClick(position);
        }
        if (ret) {
            listView.selectItem(position);
        }
    }
}
