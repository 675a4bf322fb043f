/*
 * Runnable that handlePush posts to the UI handler after copying pushed scores into the cached
 * battle block, so the adapter re-inserts and re-sorts that block.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollBlock;

/**
 * Update task for battle info
 */
class BattleInfoUpdater implements Runnable {

    final PollBlock battleInfo;

    final LiveDetailSportsFragment fragment;

    BattleInfoUpdater(LiveDetailSportsFragment fragment, PollBlock battleInfo) {
        this.fragment = fragment;
        this.battleInfo = battleInfo;
    }

    @Override
    public void run() {
        fragment.adapter.updateItem(battleInfo);
    }
}
