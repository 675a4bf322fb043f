/*
 * LikeTask is the Runnable that CommentService.likeComment hands to ThreadPool. Its run() builds a
 * CommentDetailRequest from the context and detail params, calls fetchDetail, and reports the
 * resulting CommentResult through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.request.CommentDetailParams;
import com.zalnera.android.data.commentsv3.request.CommentDetailRequest;
import com.zalnera.android.data.commentsv3.request.CommentResult;
import com.zalnera.android.data.model.BaseLocalModel;

class LikeTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentDetailParams request;
	final CommentListener listener;

	LikeTask(CommentService service, Context context, CommentDetailParams request,
			 CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		CommentDetailRequest upvoteRequest = new CommentDetailRequest(context, request);
		CommentResult result = upvoteRequest.fetchDetail();
		// Success needs a non-null result whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// result or any other exp type goes to notifyFailure, which ends in onError(0).
		if (result != null && result.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, result);
		} else {
			service.notifyFailure(listener);
		}
	}
}
