/*
 * Click handler that forwards each tap on its view to the list builder's load method; the view
 * itself is ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final LiveTabListBuilder builder;

    RefreshClickListener(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void onClick(View view) {
        // reloads the whole list through load
        this.builder.load();
    }
}
