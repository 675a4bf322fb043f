/*
 * List item pairing a comment with the reply that TVStationCommentItemView passes as its parent,
 * plus a row position.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.commentsv3.model.CommentBean;

public class CommentReplyInfo extends LiveItem {
	private CommentBean comment, reply;
	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;
	
	public CommentBean getComment() {
		return comment;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	public CommentBean getReply() {
		return reply;
	}

	public void setReply(CommentBean reply) {
		this.reply = reply;
	}

	public int getPosition() {
		return position;
	}
	
}
