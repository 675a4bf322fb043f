/*
 * Delivers CommentService results on the handler's thread. notifySuccess and notifyFailure post
 * messages with what 0 or 1. handleMessage then unpacks the listener from the message Bundle, plus
 * the model on success, and calls onSuccess or onError. Any other what value is only logged.
 */
package com.zalnera.android.data.commentsv3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.util.LogUtils;

class ServiceHandler extends Handler {
	final CommentService service;

	ServiceHandler(CommentService service) {
		super();
		this.service = service;
	}

	private void handleSuccess(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			CommentListener listener = (CommentListener) bundle
					.getSerializable("listener");
			CommentModel result = (CommentModel) bundle.getSerializable("model");
			// The listener is still called when "model" is absent and then receives null; when the
			// listener is absent, the message is dropped.
			if (listener != null) {
				listener.onSuccess(result);
			}
		}
	}

	private void handleFailure(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			CommentListener listener = (CommentListener) bundle
					.getSerializable("listener");
			if (listener != null) {
				// A failure message carries no detail, so the error code passed here is always 0.
				listener.onError(0);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			handleSuccess(msg);
			break;
		case 1:
			handleFailure(msg);
			break;
		default:
			LogUtils.debug("illegal msg");
			break;
		}
	}
}
