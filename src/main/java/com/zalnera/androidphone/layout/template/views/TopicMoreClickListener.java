/*
 * Handles the topic "more" control by tracking the template's whole module instead of a single
 * item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class TopicMoreClickListener implements View.OnClickListener {

    final TopicTemplate2 topicTemplate;
    
    TopicMoreClickListener(TopicTemplate2 topicTemplate) {
        this.topicTemplate = topicTemplate;
    }
    
    @Override
    public void onClick(View v) {
        topicTemplate.trackItem(topicTemplate.module);
    }

}
