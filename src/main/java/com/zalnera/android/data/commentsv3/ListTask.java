/*
 * ListTask is the Runnable that CommentService.fetchComments hands to ThreadPool. Its run() builds
 * a CommentListRequest from the context and list params, calls fetchList, and reports the
 * resulting CommentPage through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.request.CommentListParams;
import com.zalnera.android.data.commentsv3.request.CommentListRequest;
import com.zalnera.android.data.model.BaseLocalModel;

class ListTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentListParams request;
	final CommentListener listener;

	ListTask(CommentService service, Context context, CommentListParams request,
			 CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		CommentListRequest infoRequest = new CommentListRequest(context, request);
		CommentPage page =  infoRequest.fetchList();
		// Success needs a non-null page whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// page or any other exp type goes to notifyFailure, which ends in onError(0).
		if (page != null && page.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, page);
		} else {
			service.notifyFailure(listener);
		}
	}
}
