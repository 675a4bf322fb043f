/*
 * Forwards a click to the owning ShortRecommendDetailView's listener by calling onTriggered, and
 * does nothing while that listener is null.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.view.View;

class ShortRecommendClickListener implements View.OnClickListener {

    final ShortRecommendDetailView view;

    ShortRecommendClickListener( ShortRecommendDetailView view ) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        if ( this.view.listener != null ) {
            this.view.listener.onTriggered();
        }
    }

}
