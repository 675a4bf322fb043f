/*
 * Click handler that fires the owning other-detail intro view's collect callback, and does nothing
 * when that callback is unset.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

class OtherIntroFirstClickListener implements View.OnClickListener {
    final OtherDetailIntroView owner;

    OtherIntroFirstClickListener(OtherDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.collectCallback != null) {
            owner.collectCallback.onTriggered();
        }
    }
}
