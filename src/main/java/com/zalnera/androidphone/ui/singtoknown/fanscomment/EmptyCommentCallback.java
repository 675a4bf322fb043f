/*
 * CommentListener whose success and error callbacks are empty, so a request given it updates no UI
 * when it completes. It keeps the item view it was constructed with.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;

class EmptyCommentCallback implements CommentListener {
	final FansCommentItemView itemView;

	EmptyCommentCallback(FansCommentItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onSuccess(CommentModel result) {
	}
}
