/*
 * HTTP listener that lets the base listener handle a request-state error first and then forwards
 * it to the owning CloudCodeRequest's callback.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.network.HttpUtils.HttpListener;

class CloudCodeListener extends HttpListener {
	
	final CloudCodeRequest request;
	
	CloudCodeListener(CloudCodeRequest request) {
		this.request = request;
	}

	@Override
	public void httpStateError(int error, Exception e) {
		super.httpStateError(error, e);
		// A request may be built without a callback, so the null check keeps error handling
		// limited to the superclass in that case.
		if (request.callback != null) {
			request.callback.onError();
		}
	}

}
