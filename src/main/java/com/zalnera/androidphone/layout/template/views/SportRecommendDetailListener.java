/*
 * Sends a tap on a match's detail control to the template's trackItem. The call is identical to
 * the card and play listeners.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BannerItem;

class SportRecommendDetailListener implements View.OnClickListener {
    
    final SportRecommendTemplate sportTemplate;
    final BannerItem match;
    
    SportRecommendDetailListener(SportRecommendTemplate sportTemplate, BannerItem match) {
        this.sportTemplate = sportTemplate;
        this.match = match;
    }
    
    @Override
    public void onClick(View view) {
        sportTemplate.trackItem(match);
    }
}
