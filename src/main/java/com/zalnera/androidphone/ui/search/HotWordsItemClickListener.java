/*
 * Passes the tapped hot word from HotWordsView's adapter to its listener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * 热搜词点击监听
 */
class HotWordsItemClickListener implements AdapterView.OnItemClickListener {

    final HotWordsView view;

    HotWordsItemClickListener(HotWordsView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is cast to String, so the adapter must hold plain keyword strings. If no
        // listener is set, the tap is ignored.
        String keyword = (String)this.view.adapter.getItem(position);

        if(this.view.listener != null) {
            this.view.listener.onKeywordSelected(keyword);
        }
    }
}
