package com.zalnera.android.data.commentsv3.model;

import java.util.List;

/**
 * One page of comments for a single name, with its own count.
 */
public class CommentPage extends CommentModel{

	/**
	 * Set separately from comments, so it need not equal comments.size().
	 */
	private int total;           // 总数
	private String name; // 评论纬度
	private String description; // 评论纬度描述
	/**
	 * Null until setComments is called.
	 */
	private List<CommentBean> comments; // 评论列表
	
	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the comments
	 */
	public List<CommentBean> getComments() {
		return comments;
	}

	/**
	 * @param comments the comments to set
	 */
	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

}
