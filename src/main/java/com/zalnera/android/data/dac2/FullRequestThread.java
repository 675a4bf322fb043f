/*
 * Background thread that runs PlayReporter.sendRequest for one ShareInfo with the full field set,
 * jump through sort code included.
 */
package com.zalnera.android.data.dac2;

class FullRequestThread extends Thread {
    final PlayReporter reporter;
    final ShareInfo request;

    FullRequestThread(PlayReporter reporter, ShareInfo request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        reporter.sendRequest(request, false);
    }
}
