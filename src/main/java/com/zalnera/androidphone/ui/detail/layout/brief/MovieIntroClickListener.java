/*
 * Click handler for a movie intro view that reports item change code 2 with the view's vid to its
 * action listener, if one is set.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

class MovieIntroClickListener implements View.OnClickListener {
    final MovieDetailIntroView owner;

    MovieIntroClickListener(MovieDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onItemChanged(2, owner.vid);
        }
    }
}
