/*
 * Holds the title view of a category group header, stored on the header view's tag for reuse.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.TextView;

class CategoryGroupViewHolder {
    final AppChinaCategoryAdapter adapter;
    TextView title;

    CategoryGroupViewHolder(AppChinaCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
