package com.zalnera.android.data.commentsv3.model;

/**
 * 一页回复
 */
public class CommentResult extends CommentPage {
}
