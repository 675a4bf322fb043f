/*
 * Per-row view holder for DMCRenderListAdapter that caches the row's name TextView.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.widget.TextView;

class RenderViewHolder {
    TextView nameView;

    final DMCRenderListAdapter adapter;

    RenderViewHolder(DMCRenderListAdapter adapter) {
        this.adapter = adapter;
    }
}
