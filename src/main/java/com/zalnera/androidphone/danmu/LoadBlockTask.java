/*
 * Runnable queued by DanmuFilter.loadBlockAsync. It fetches the block list on a pool thread and
 * stores the result, or null when there is no response, straight into the filter's cachedBlock.
 */
package com.zalnera.androidphone.danmu;

class LoadBlockTask implements Runnable {

    final DanmuFilter owner;

    LoadBlockTask(DanmuFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cachedBlock = DanmuBlockCache.getInstance(owner.context).loadBlock();
    }
}
