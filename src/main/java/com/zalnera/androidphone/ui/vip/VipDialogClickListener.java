/*
 * Dismisses the given VipDialog on click; VipDialog attaches it to its confirm button.
 */
package com.zalnera.androidphone.ui.vip;

import android.view.View;

class VipDialogClickListener implements View.OnClickListener {

    final VipDialog dialog;

    VipDialogClickListener(VipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
