/*
 * Runs before a movie intro view draws to decide, once, whether the expand toggle row is needed,
 * using toggleExpandState on the short and full description views.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;
import android.view.ViewTreeObserver;

class MovieIntroPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MovieDetailIntroView owner;

    MovieIntroPreDrawListener(final MovieDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        if (owner.expanded == false) {
            if (owner.toggleExpandState(owner.introduceBrief, owner.introduceBriefMore)) {
                owner.showAllLayout.setVisibility(View.VISIBLE);
                owner.openCloseText.setText("展开");
            } else {
                owner.showAllLayout.setVisibility(View.GONE);
            }
            // Setting expanded stops the check from repeating on later draws; returning true lets
            // every draw go ahead.
            owner.expanded = true;
        }

        return true;
    }
}
