/*
 * Callbacks for a detail screen's button and item clicks, long clicks, index/size changes and
 * refresh requests.
 */
package com.zalnera.androidphone.ui.detail.listener;

import android.view.View;

public interface DetailActionListener {
    void onButtonClick(View view);

    void onItemClick(View view);

    void onItemLongClick(View view);

    void onItemChanged(int index, long size);

    void onRefresh();
}
