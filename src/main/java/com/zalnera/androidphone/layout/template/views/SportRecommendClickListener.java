/*
 * Sends a tap on a sports recommendation card to the template's trackItem, passing the match as
 * its item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BannerItem;

class SportRecommendClickListener implements View.OnClickListener {
    
    final SportRecommendTemplate sportTemplate;
    final BannerItem match;
    
    SportRecommendClickListener(SportRecommendTemplate sportTemplate, BannerItem match) {
        this.sportTemplate = sportTemplate;
        this.match = match;
    }
    
    @Override
    public void onClick(View view) {
        sportTemplate.trackItem(match);
    }
}
