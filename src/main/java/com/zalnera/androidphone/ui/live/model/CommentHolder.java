/*
 * List item wrapping one comment, which TVStationShowAllView.bind reads.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.commentsv3.model.CommentBean;

public class CommentHolder extends LiveItem {
	private CommentBean comment;

	public CommentBean getComment() {
		return comment;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}
}
