/*
 * Click handler whose onClick ignores the click; it stores its owner view but never reads it.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.view.View;

class OtherIntroNoOpClickListener implements View.OnClickListener {
    final OtherDetailIntroView owner;

    OtherIntroNoOpClickListener(OtherDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
