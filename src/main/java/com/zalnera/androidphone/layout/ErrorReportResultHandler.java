/*
 * Completion callback for an error report. It stops the fragment's network monitor and posts
 * message 19 to the fragment's handler, carrying 0 on success or -1 on failure, which the handler
 * turns into a toast.
 */
package com.zalnera.androidphone.layout;

class ErrorReportResultHandler implements com.zalnera.androidphone.ui.a.SuccessCallback {
	final ErrorReportClickListener errorReport;
	
	ErrorReportResultHandler(ErrorReportClickListener errorReport) {
		this.errorReport=errorReport;
	}	
	
	@Override
	public void onComplete(boolean success) {
		this.errorReport.fragment.networkMonitor.stop();
		this.errorReport.fragment.handler.sendMessage(this.errorReport.fragment.handler.obtainMessage(19,(success?0:-1)));
	}
}
