/*
 * Holds one studio row's image, name and description views along with the owning template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendStudioViewHolder {
    final RecommendStudioTemplate studioTemplate;
    
    AsyncImageView imageView;
    TextView nameView;
    TextView descView;
    
    RecommendStudioViewHolder(RecommendStudioTemplate studioTemplate) {
        this.studioTemplate = studioTemplate;
    }
}
