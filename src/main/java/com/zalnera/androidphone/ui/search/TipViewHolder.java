/*
 * Holds a tip row's icon, title and container, so the adapter can skip repeated view lookups.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 保存提示View
 */
class TipViewHolder {

    final TipsAdapter adapter;
    ImageView icon;
    TextView title;
    View container;

    TipViewHolder(TipsAdapter adapter) {
        this.adapter = adapter;
    }
}
