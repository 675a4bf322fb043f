/*
 * Handles the app recommendation refresh control by tracking the template's model instead of a
 * single app item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class RecommendAppRefreshListener implements View.OnClickListener {


    final RecommendAppTemplate recommendAppTemplate;
    
    RecommendAppRefreshListener(RecommendAppTemplate recommendAppTemplate) {
        this.recommendAppTemplate = recommendAppTemplate;
    }
    
    @Override
    public void onClick(View v) {
        recommendAppTemplate.trackItem(recommendAppTemplate.model);
    }
}
