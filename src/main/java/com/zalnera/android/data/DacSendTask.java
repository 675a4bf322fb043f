/*
 * A Runnable that carries one report's reporter, parameters, endpoint and callback string onto a
 * worker thread. There it calls DacReporter.sendRequest, which builds, sends, retries and caches.
 * The field named payload is passed as the callback argument.
 */
package com.zalnera.android.data;

import com.zalnera.android.data.dac2.DacRequestParams;
import com.zalnera.query.Endpoint;

class DacSendTask implements Runnable {
    final DacReporter reporter;
    final DacRequestParams params;
    final Endpoint actionType;
    final String payload;

    DacSendTask(final DacReporter reporter, DacRequestParams params, Endpoint actionType, String payload) {

        this.reporter = reporter;
        this.params = params;
        this.actionType = actionType;
        this.payload = payload;
    }

    @Override
    public void run() {
        reporter.sendRequest(params, actionType, payload);
    }
}
