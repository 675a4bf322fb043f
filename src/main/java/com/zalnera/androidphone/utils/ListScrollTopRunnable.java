/*
 * Runnable that sets the stored list's selection to position 0 when run, jumping back to the first
 * item.
 */
package com.zalnera.androidphone.utils;

import android.widget.AbsListView;

final class ListScrollTopRunnable implements Runnable {
    final AbsListView listView;
    
    ListScrollTopRunnable(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelection(0);
    }
}
