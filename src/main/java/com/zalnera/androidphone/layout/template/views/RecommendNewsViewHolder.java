/*
 * Holds one news row's image, title, subtitle and time views, plus the template that owns them.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendNewsViewHolder {
    final RecommendNewsTemplate newsTemplate;
    
    AsyncImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    
    RecommendNewsViewHolder(RecommendNewsTemplate newsTemplate) {
        this.newsTemplate = newsTemplate;
    }
}
