/*
 * Click handler that fires the owning other-detail intro view's play callback through onAction,
 * and does nothing when that callback is unset.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

class OtherIntroSecondClickListener implements View.OnClickListener {
    final OtherDetailIntroView owner;

    OtherIntroSecondClickListener(OtherDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.playCallback != null) {
            owner.playCallback.onAction();
        }
    }
}
