/*
 * Copies a tapped suggestion into the search box, then forwards the click to an optional wrapped
 * listener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * 提示词条点击监听
 */
class TipsListItemClickListener implements AdapterView.OnItemClickListener {

    final TipsList list;
    final AdapterView.OnItemClickListener listener;

    TipsListItemClickListener(TipsList list, AdapterView.OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String title = list.getSuggestion(position);

        // 禁止文本框响应改变事件，手动将文本框内容填为词条
        list.unregisterWatcher();
        list.searchBox.setText(title);
        // Moves the cursor to the end of the inserted title.
        list.searchBox.setSelection(title.length());
        // The watcher is registered again before the click is forwarded. Later typing then
        // triggers suggestions again, and the forwarded handler sees the box already filled.
        list.registerWatcher();

        if( listener != null ) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
