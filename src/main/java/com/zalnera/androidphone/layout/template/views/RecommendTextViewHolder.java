/*
 * Holds the single text view of one text recommendation row.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

class RecommendTextViewHolder {
    final RecommendTextTemplate textTemplate;
    
    TextView textView;
    
    RecommendTextViewHolder(RecommendTextTemplate textTemplate) {
        this.textTemplate = textTemplate;
    }
}
