/*
 * Groups the views of one local user-center template row, including a horizontal HListView for its
 * entries, so they are looked up once and kept together.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

class UsercenterLocalViewHolder {
    TextView title = null;
    TextView subtitle = null;
    TextView footer = null;
    AsyncImageView photo = null;
    View root = null;
    View container = null;
    HListView list = null;
}
