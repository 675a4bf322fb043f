/*
 * Groups two comment pages, first and second, as one value; both start as null and are set
 * independently.
 */
package com.zalnera.android.data.commentsv3.model;

public class CommentPair extends CommentModel {

	private CommentPage first;
	private CommentPage second;
	
	public CommentPage getFirst() {
		return first;
	}
	public void setFirst(CommentPage first) {
		this.first = first;
	}
	public CommentPage getSecond() {
		return second;
	}
	public void setSecond(CommentPage second) {
		this.second = second;
	}
}
