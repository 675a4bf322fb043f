/*
 * Switches the tab editor between edit mode and normal mode on each click of its edit button.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class EditModeToggleListener implements View.OnClickListener {
    final TabEditDialog owner;

    EditModeToggleListener(TabEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first so that refreshEditMode reads the new mode when it restyles
        // the button and the tiles.
        owner.editMode = !owner.editMode;
        owner.refreshEditMode();
    }
}
