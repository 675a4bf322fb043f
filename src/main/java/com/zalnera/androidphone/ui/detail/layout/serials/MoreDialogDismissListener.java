/*
 * Restores the normal drawable on the title's show-all image when the dialog closes, undoing the
 * pressed look set by MoreDialogClickListener.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.DialogInterface;

import com.zalnera.androidphone.nubia.R;

class MoreDialogDismissListener implements DialogInterface.OnDismissListener {
    final MoreDialogClickListener owner;

    MoreDialogDismissListener(MoreDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.owner.showAllVirtualImage.setImageResource(R.drawable.virtual_more);
    }
}
