/*
 * Handles a selection in the header's popup list. The item at the clicked position is fetched from
 * the PopupItemAdapter and tracked, and then the template's popupWindow is dismissed.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.page.ChannelItem;

class HeaderItemClickListener2 implements AdapterView.OnItemClickListener {
    final HeaderTemplate template;
    final PopupItemAdapter popupAdapter;

    HeaderItemClickListener2(HeaderTemplate headerTemplate, PopupItemAdapter popupItemAdapter) {
        this.template = headerTemplate;
        this.popupAdapter = popupItemAdapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelItem selectedItem = this.popupAdapter.getItemAt(position);
        // When getItemAt gives null, nothing is tracked and the popup stays open.
        if (selectedItem != null) {
            this.template.trackItem(selectedItem);
            this.template.popupWindow.dismiss();
        }
    }
}
