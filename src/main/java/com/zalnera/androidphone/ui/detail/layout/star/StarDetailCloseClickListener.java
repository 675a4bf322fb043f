/*
 * Click handler for the star detail view that only calls its loadDetail method, whichever view was
 * clicked.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

class StarDetailCloseClickListener implements View.OnClickListener {
    StarDetailCloseClickListener(final StarDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(final View view) {
        detailView.loadDetail();
    }

    final StarDetailView detailView;
}
