/*
 * Sends a tap on a match's play control to the template's trackItem, exactly as the card and
 * detail listeners do.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BannerItem;

class SportRecommendPlayListener implements View.OnClickListener {
    
    final SportRecommendTemplate sportTemplate;
    final BannerItem match;
    
    SportRecommendPlayListener(SportRecommendTemplate sportTemplate, BannerItem match) {
        this.sportTemplate = sportTemplate;
        this.match = match;
    }
    
    @Override
    public void onClick(View view) {
        sportTemplate.trackItem(match);
    }
}
