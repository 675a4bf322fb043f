/*
 * Swaps the show-all image to its pressed drawable when tapped and registers a dismiss listener on
 * the provided dialog, which puts the normal drawable back.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

class MoreDialogClickListener implements View.OnClickListener {
    final SerialsDramaTitle owner;

    MoreDialogClickListener(SerialsDramaTitle owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // provideDialog must return a dialog, since its result is used without a null check.
        Dialog dialog = owner.dataListener.provideDialog();
        owner.showAllVirtualImage.setImageResource(R.drawable.virtual_more_click);
        dialog.setOnDismissListener(new MoreDialogDismissListener(this));
    }
}
