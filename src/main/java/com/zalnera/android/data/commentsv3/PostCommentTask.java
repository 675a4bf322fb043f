/*
 * PostCommentTask is the Runnable that CommentService.postComment hands to ThreadPool. Its run()
 * builds a CommentReplyRequest from the context and reply params, calls fetchReply, and reports
 * the resulting CommentResult through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.request.CommentReplyParams;
import com.zalnera.android.data.commentsv3.request.CommentReplyRequest;
import com.zalnera.android.data.commentsv3.request.CommentResult;
import com.zalnera.android.data.model.BaseLocalModel;

class PostCommentTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentReplyParams request;
	final CommentListener listener;

	PostCommentTask(CommentService service, Context context, CommentReplyParams param, CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = param;
		this.listener = listener;
	}

	@Override
	public void run() {
		CommentReplyRequest upvoteRequest = new CommentReplyRequest(context, request);
		CommentResult result =  upvoteRequest.fetchReply();
		// Success needs a non-null result whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// result or any other exp type goes to notifyFailure, which ends in onError(0).
		if (result != null && result.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, result);
		} else {
			service.notifyFailure(listener);
		}
	}
}
