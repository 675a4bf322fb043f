/*
 * Holds one recommendation message row's image and title views along with its template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendMsgViewHolder {
    final RecommendMsgTemplate msgTemplate;
    
    AsyncImageView imageView;
    TextView titleView;
    
    RecommendMsgViewHolder(RecommendMsgTemplate msgTemplate) {
        this.msgTemplate = msgTemplate;
    }
}
