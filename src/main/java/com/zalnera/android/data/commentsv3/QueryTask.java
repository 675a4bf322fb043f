/*
 * QueryTask is the Runnable that CommentService.queryComments hands to ThreadPool. Its run()
 * builds a CommentUpvoteRequest from the context and upvote params, calls fetchUpvote, and reports
 * the resulting CommentResult through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.request.CommentResult;
import com.zalnera.android.data.commentsv3.request.CommentUpvoteParams;
import com.zalnera.android.data.commentsv3.request.CommentUpvoteRequest;
import com.zalnera.android.data.model.BaseLocalModel;

class QueryTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentUpvoteParams request;
	final CommentListener listener;

	QueryTask(CommentService service, Context context, CommentUpvoteParams request,
			  CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		CommentUpvoteRequest upvoteRequest = new CommentUpvoteRequest(context, request);
		CommentResult result = upvoteRequest.fetchUpvote();
		// Success needs a non-null result whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// result or any other exp type goes to notifyFailure, which ends in onError(0).
		if (result != null && result.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, result);
		} else {
			service.notifyFailure(listener);
		}
	}
}
