/*
 * Top bar click handler that tells the fragment's template container to releaseView. The container
 * already exists by then, because loadTemplate creates it before attaching this listener.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class TopbarClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    TopbarClickListener(CategoryFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.container.releaseView();
    }

}
