/*
 * Tracks the template's moduleData, read at click time, on each click. Unlike the item listener,
 * it carries no item or position.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class GridRefreshClickListener implements View.OnClickListener {
    final GridTemplate2 template;

    GridRefreshClickListener(GridTemplate2 gridTemplate2) {
        this.template = gridTemplate2;
    }

    public void onClick(View view) {
        this.template.trackItem(this.template.moduleData);
    }
}
