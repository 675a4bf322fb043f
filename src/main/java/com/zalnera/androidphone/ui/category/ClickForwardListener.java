/*
 * Passes each click on to the view given at construction through performClick, so the target
 * view's own listener handles it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ClickForwardListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final View view;

    ClickForwardListener(CategoryEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;

    }

    public void onClick(View v) {
        this.view.performClick();
    }
}
