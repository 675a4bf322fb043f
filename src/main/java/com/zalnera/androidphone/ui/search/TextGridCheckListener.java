/*
 * Forwards a checkbox change for one grid row to TextGridAdapter.setItemChecked, using the
 * position bound at construction so each box updates its own entry.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CompoundButton;

class TextGridCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TextGridAdapter adapter;
    final int position;

    TextGridCheckListener(TextGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        adapter.setItemChecked(position, status);
    }
}
