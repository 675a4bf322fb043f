/*
 * Holds one header tab's views along with its index, which starts at 0 until it is set.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.util.imageloader.AsyncImageView;

class HeaderViewHolder {
    final HeaderTemplate headerTemplate;
    
    AsyncImageView imageView;
    int index;
    View coverView;
    View badgeView;
    
    HeaderViewHolder(HeaderTemplate headerTemplate) {
        this.headerTemplate = headerTemplate;
        this.index = 0;
    }
}
