/*
 * DeleteTask is the Runnable that CommentService.deleteComment hands to ThreadPool. Its run()
 * builds a TopCommentListRequest from the context and list params, calls fetchList, and reports
 * the resulting CommentPage through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.request.CommentListParams;
import com.zalnera.android.data.commentsv3.request.TopCommentListRequest;
import com.zalnera.android.data.model.BaseLocalModel;

class DeleteTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentListParams request;
	final CommentListener listener;

	DeleteTask(CommentService service, Context context, CommentListParams request,
			   CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		TopCommentListRequest infoRequest = new TopCommentListRequest(
				context, request);
		CommentPage result =  infoRequest.fetchList();
		// Success needs a non-null page whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// page or any other exp type goes to notifyFailure, which ends in onError(0).
		if (result != null && result.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, result);
		} else {
			service.notifyFailure(listener);
		}
	}
}
