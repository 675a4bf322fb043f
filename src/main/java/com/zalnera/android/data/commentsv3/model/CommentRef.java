/*
 * Empty comment-model subtype that carries only what CommentModel provides.
 */
package com.zalnera.android.data.commentsv3.model;

public class CommentRef extends CommentModel{
	
}
