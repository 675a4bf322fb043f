/*
 * Opens the live detail screen for one Program when its row in a GameListAdapter is clicked,
 * passing the adapter's context, its reserve DAO and a fixed source tag.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.program.Program;

class GameItemClickListener implements android.view.View.OnClickListener {
    final GameListAdapter adapter;
    final Program item;

    GameItemClickListener(GameListAdapter adapter, Program item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        LiveListHelper.openLiveDetail(adapter.context, item, adapter.reserveDao, "104");
    }
}
