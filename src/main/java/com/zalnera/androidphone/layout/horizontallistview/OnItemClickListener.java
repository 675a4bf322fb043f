/*
 * Callback for a tapped item, receiving list, view, adapter position and id.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import android.view.View;

/**
 * 横向列表的条目点击回调。
 */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
