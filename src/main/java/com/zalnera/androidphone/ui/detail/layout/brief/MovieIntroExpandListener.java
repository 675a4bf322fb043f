/*
 * Toggles a movie intro between its short and full description on click, choosing by the current
 * text of the open/close label.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

class MovieIntroExpandListener implements View.OnClickListener {
    final MovieDetailIntroView owner;

    MovieIntroExpandListener(MovieDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When the label reads "展开", the full text is shown and the toggle row hidden; otherwise
        // the label is reset and the short text shown.
        if ("展开".equals(owner.openCloseText.getText().toString())) {
            owner.showAllLayout.setVisibility(View.GONE);
            owner.introduceBriefMore.setVisibility(View.VISIBLE);
            owner.introduceBrief.setVisibility(View.GONE);
        } else {
            owner.openCloseText.setText("展开");
            owner.introduceBriefMore.setVisibility(View.GONE);
            owner.introduceBrief.setVisibility(View.VISIBLE);
        }
    }
}
