/*
 * Background thread that sends one ShareInfo through PlayReporter.sendRequest in compact mode,
 * which leaves out the content-detail query fields.
 */
package com.zalnera.android.data.dac2;

class CompactRequestThread extends Thread {
    final PlayReporter reporter;
    final ShareInfo request;

    CompactRequestThread(PlayReporter reporter, ShareInfo request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        reporter.sendRequest(request, true);
    }
}
