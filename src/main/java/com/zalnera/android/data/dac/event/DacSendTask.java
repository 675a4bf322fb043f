/*
 * Builds the event's Bundle only when run on a worker thread, then passes it to HttpUtils.httpGets
 * with a fixed URL.
 */
package com.zalnera.android.data.dac.event;

import com.zalnera.android.network.HttpUtils;

final class DacSendTask implements Runnable {
    final BaseDacEvent event;

    DacSendTask(BaseDacEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        HttpUtils.httpGets("http://plt.data.streamapp.example/search/1.html", event.toBundle());
    }
}
