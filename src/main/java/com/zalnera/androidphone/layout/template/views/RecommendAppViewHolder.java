package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one recommended app cell's image and title views along with the owning template.
 */
class RecommendAppViewHolder {
    final RecommendAppTemplate recommendAppTemplate;
    
    AsyncImageView imageView;
    TextView titleView;
    
    RecommendAppViewHolder(RecommendAppTemplate recommendAppTemplate) {
        this.recommendAppTemplate = recommendAppTemplate;
    }
}
