/*
 * ReplyTask is the Runnable that the seven-argument CommentService.replyComment hands to
 * ThreadPool. Its run() builds a CommentInfoPostRequest from the context and info params, calls
 * submitInfo, and reports the resulting CommentResult through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.request.CommentInfoParams;
import com.zalnera.android.data.commentsv3.request.CommentInfoPostRequest;
import com.zalnera.android.data.commentsv3.request.CommentResult;
import com.zalnera.android.data.model.BaseLocalModel;

class ReplyTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentInfoParams request;
	final CommentListener listener;

	ReplyTask(CommentService service, Context context,
			  CommentInfoParams request, CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		CommentInfoPostRequest infoRequest = new CommentInfoPostRequest(context, request);
		CommentResult result = infoRequest.submitInfo();
		// Success needs a non-null result whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// result or any other exp type goes to notifyFailure, which ends in onError(0).
		if (result != null
				&& result.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, result);
		} else {
			service.notifyFailure(listener);
		}
	}
}
