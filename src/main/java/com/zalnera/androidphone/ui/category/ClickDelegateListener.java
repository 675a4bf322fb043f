package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * Forwards any click to the stored view so both run that view's listener.
 */
class ClickDelegateListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final View view;

    ClickDelegateListener(CategoryEditAdapter var1, View var2) {
        adapter = var1;
        view = var2;
    }

    public void onClick(View var1) {
        this.view.performClick();
    }
}
