/*
 * ReportTask is the Runnable that CommentService.reportComment hands to ThreadPool. Its run()
 * builds a CombinedCommentListRequest from the context and list params, calls fetchCombined, and
 * reports the resulting CommentPair through the service's handler.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentPair;
import com.zalnera.android.data.commentsv3.request.CombinedCommentListRequest;
import com.zalnera.android.data.commentsv3.request.CommentListParams;
import com.zalnera.android.data.model.BaseLocalModel;

class ReportTask implements Runnable {
	final CommentService service;
	final Context context;
	final CommentListParams request;
	final CommentListener listener;

	ReportTask(CommentService service, Context context, CommentListParams request,
			   CommentListener listener) {
		this.service = service;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		CombinedCommentListRequest infoRequest = new CombinedCommentListRequest(context, request);
		CommentPair pair =  infoRequest.fetchCombined();
		// Success needs a non-null pair whose getExpType() equals BaseLocalModel.NO_EXP; a null
		// pair or any other exp type goes to notifyFailure, which ends in onError(0).
		if (pair != null && pair.getExpType() == BaseLocalModel.NO_EXP) {
			service.notifySuccess(listener, pair);
		} else {
			service.notifyFailure(listener);
		}
	}
}
