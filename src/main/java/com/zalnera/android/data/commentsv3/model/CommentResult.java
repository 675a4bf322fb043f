package com.zalnera.android.data.commentsv3.model;

public class CommentResult {
}
